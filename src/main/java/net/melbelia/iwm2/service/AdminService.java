/*
 * Contract for reading and changing the managed configuration: manage data, zones, mail settings
 * and the admin record. It also covers initialization and an application restart. Every method can
 * throw AppException.
 */
package net.melbelia.iwm2.service;

import java.util.List;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.config.beans.ManageBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.excptions.AppException;

public interface AdminService {
	public ManageBean getManage() throws AppException;

	/**
	 * Returns all zones known to the store, not only those with registration enabled.
	 */
	public List<ZoneBean> getZones() throws AppException;

	public ZoneBean getZoneById(int id) throws AppException;

	public ZoneBean getZoneByName(String name) throws AppException;

	public MailConfigBean getMailConf() throws AppException;

	public AdminBean getAdmin() throws AppException;

	public void deleteZone(int id) throws AppException;

	public void deleteZone(String name) throws AppException;

	public void updateZone(ZoneBean zone) throws AppException;

	public void updateMailConf(MailConfigBean mailConf) throws AppException;

	public void updateAdmin(AdminBean admin) throws AppException;

	/**
	 * Implementations in this code delegate initialization straight to the data access layer.
	 */
	public void initialization() throws AppException;

	public void addZone(ZoneBean zone) throws AppException;

	/**
	 * Expected to reset cached configuration before any zones are touched again.
	 */
	public void restarApp() throws AppException;
}
