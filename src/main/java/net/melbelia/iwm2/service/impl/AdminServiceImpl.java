/*
 * Implements AdminService by passing most calls through to one AdminDaoImpl. restarApp is the
 * exception: it resets Config and then opens and closes a connection for each zone with
 * registration enabled.
 */
package net.melbelia.iwm2.service.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.config.beans.ManageBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.service.AdminService;
import net.melbelia.iwm2.service.Config;
import net.melbelia.iwm2.utils.DbUtlis;

public class AdminServiceImpl implements AdminService {
	/**
	 * A single DAO instance is created per service object and used by every call.
	 */
	private AdminDao dao = new AdminDaoImpl();

	@Override
	public ManageBean getManage() throws AppException {
		return dao.getManage();
	}

	@Override
	public List<ZoneBean> getZones() throws AppException {
		return dao.getZones();
	}

	@Override
	public ZoneBean getZoneById(int id) throws AppException {
		return dao.getZoneById(id);
	}

	@Override
	public ZoneBean getZoneByName(String name) throws AppException {
		return dao.getZoneByName(name);
	}

	@Override
	public MailConfigBean getMailConf() throws AppException {
		return dao.getMailConf();
	}

	@Override
	public AdminBean getAdmin() throws AppException {
		return dao.getAdmin();
	}

	@Override
	public void deleteZone(int id) throws AppException {
		dao.deleteZone(id);
	}

	@Override
	public void deleteZone(String name) throws AppException {
		dao.deleteZone(name);
	}

	@Override
	public void updateZone(ZoneBean zone) throws AppException {
		dao.updateZone(zone);
	}

	@Override
	public void updateMailConf(MailConfigBean mailConf) throws AppException {
		dao.updateMailConf(mailConf);
	}

	@Override
	public void updateAdmin(AdminBean admin) throws AppException {
		dao.updateAdmin(admin);
	}

	@Override
	public void initialization() throws AppException {
		dao.initialization();
	}

	@Override
	public void addZone(ZoneBean zone) throws AppException {
		dao.addZone(zone);
	}

	/**
	 * Resets cached configuration first, then reads all zones fresh from the DAO. For each zone
	 * whose registration switch is on, it gets a connection by zone id, waits 5 seconds, then
	 * closes it. Three enabled zones take about 15 seconds.
	 */
	@Override
	public void restarApp() throws AppException {
		Config.reaSet();
		List<ZoneBean> zones = getZones();
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean zone = zones.get(i);
			if (zone.isRegSw()) {
				Connection conn = DbUtlis.getInstance().getConnection(
						zone.getId());
				try {
					// The close runs only after the sleep finishes. If the sleep is interrupted,
					// the trace is printed and that connection is left open.
					Thread.sleep(5000);
					try {
						conn.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
