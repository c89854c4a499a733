/*
 * Bundles the admin account, mail settings and zone list into one object. Its static
 * initialization() builds a default instance with two sample zones, one on MySQL and one on SQL
 * Server through jTDS. Each zone's DatabaseConfBean gets its driver class and JDBC URL derived
 * right after construction, so the zone carries a complete connection setup.
 */
package net.melbelia.iwm2.config.beans;

import java.util.ArrayList;
import java.util.List;

import net.melbelia.iwm2.excptions.AppException;

public class ManageBean {
	private AdminBean admin;
	private MailConfigBean mailConf;
	private List<ZoneBean> zones;
	public AdminBean getAdmin() {
		return admin;
	}
	public void setAdmin(AdminBean admin) {
		this.admin = admin;
	}
	public MailConfigBean getMailConf() {
		return mailConf;
	}
	public void setMailConf(MailConfigBean mailConf) {
		this.mailConf = mailConf;
	}
	public List<ZoneBean> getZones() {
		return zones;
	}
	public void setZones(List<ZoneBean> zones) {
		this.zones = zones;
	}
	public static ManageBean initialization() throws AppException{
		ManageBean manage = new ManageBean();
		DatabaseConfBean databaseConf1 = new DatabaseConfBean("root", "root", "192.168.198.99", "wm_data", "3306","mysql","8","2","3");
		// Derivation must follow construction, because these calls read the type, url, port and
		// dname that the constructor set. An AppException from setJdbcUrl propagates out of
		// initialization.
		databaseConf1.setDrverClass();
		databaseConf1.setJdbcUrl();
		DatabaseConfBean databaseConf2 = new DatabaseConfBean("sa", "123456", "127.0.0.1", "wm", "7788","mssql","8","2","3");
		databaseConf2.setDrverClass();
		databaseConf2.setJdbcUrl();
		ZoneBean zone1 = new ZoneBean();
		zone1.setId(16);
		zone1.setName("测试一区");
		zone1.setData(databaseConf1);
		zone1.setGe(0);
		zone1.setPointCardSw(false);
		zone1.setRegSw(false);
		zone1.setVipSw(false);
		zone1.setRoleServiceUrl("http://192.168.198.99:8080");
		ZoneBean zone2 = new ZoneBean();
		zone2.setId(32);
		zone2.setName("测试二区");
		zone2.setData(databaseConf2);
		zone2.setGe(0);
		zone2.setPointCardSw(false);
		zone2.setRegSw(false);
		zone2.setVipSw(false);
		zone2.setRoleServiceUrl("http://192.168.198.99:8080");
		// setZones keeps this list by reference and getZones returns it as is, so a caller's edits
		// to the returned list change this bean.
		List<ZoneBean> zones = new ArrayList<ZoneBean>();
		zones.add(zone1);
		zones.add(zone2);
		manage.setZones(zones);
		manage.setAdmin(new AdminBean("admin", "f6fdffe48c908deb0f4c3bd36c032e72"));
		manage.setMailConf(new MailConfigBean("smtp.sina.com", "smtp", "xxxxx", "******", "邪神完美修改"));
		return manage;
		
	}
	
}
