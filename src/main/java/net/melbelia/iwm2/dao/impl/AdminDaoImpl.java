/*
 * Serves admin operations over two stores: a management XML document holding the admin account,
 * mail settings and the zone list, and each zone's own database of users and point cards. XML
 * reads go through getManage, which loads the document with Dom4jUtil and parses it with
 * ManageParser on every call; most edits load the document, change elements in place and write the
 * whole document back with Dom4jUtil.write2ManageXML. Per-zone user and card operations first
 * resolve the zone by id from that XML, then obtain a MySQL or SQL Server DAO from MyFactory
 * according to the zone's database type, store it in userDao or cardDao, and delegate the call
 * with the zone id.
 */
package net.melbelia.iwm2.dao.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.DatabaseConfBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.config.beans.ManageBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.PointCardDao;
import net.melbelia.iwm2.dao.UserDao;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.Dom4jUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Most per-zone methods throw AppException with a message when the zone id is unknown or the
 * zone's type is neither "mysql" nor "mssql". The exceptions are getUser, which returns null for
 * an unknown zone, and getUsersCount, which returns 0 for an unknown zone or an unsupported type.
 */
public class AdminDaoImpl implements AdminDao {
	/**
	 * Reassigned by every per-zone user method to the DAO created for that zone's database type
	 * before it is used, so it only ever holds the most recently created user DAO.
	 */
	private UserDao userDao;
	/**
	 * Reassigned the same way by the point-card methods, using the factory keys "mycardDao" and
	 * "msCardDao" instead of the user DAO keys.
	 */
	private PointCardDao cardDao;

	/**
	 * Re-reads and re-parses the management XML on each call with no caching, so every lookup
	 * below, including the getZoneById call that starts each per-zone method, sees the most
	 * recently written file.
	 */
	public ManageBean getManage() throws AppException {
		Document document = Dom4jUtil.getManageXML();
		return ManageParser.parsManageBean(document);
	}

	public List<ZoneBean> getZones() throws AppException {
		return getManage().getZones();
	}

	/**
	 * Linear scan returning the first zone whose id equals the argument, or null when none
	 * matches; the per-zone methods treat null as a missing zone.
	 */
	public ZoneBean getZoneById(int id) throws AppException {
		List<ZoneBean> zones = getManage().getZones();
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean zone = zones.get(i);
			if (zone.getId() == id) {
				return zone;
			}
		}
		return null;
	}

	/**
	 * The comparison is exact and case-sensitive, with the zone's name as the receiver, so a null
	 * argument never matches and the method returns null.
	 */
	public ZoneBean getZoneByName(String name) throws AppException {
		List<ZoneBean> zones = getManage().getZones();
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean zone = zones.get(i);
			if (zone.getName().equals(name)) {
				return zone;
			}
		}
		return null;
	}

	public MailConfigBean getMailConf() throws AppException {
		return getManage().getMailConf();
	}

	public AdminBean getAdmin() throws AppException {
		return getManage().getAdmin();
	}

	/**
	 * Edits the XML tree directly instead of going through ManageBean: each zone element whose id
	 * attribute parses to the given id is detached, then the whole document is written back, even
	 * when nothing matched.
	 */
	public void deleteZone(int id) throws AppException {
		Document document = Dom4jUtil.getManageXML();
		Element root = document.getRootElement();
		Element zones = root.element("zones");
		Iterator<Element> it = zones.elementIterator("zone");
		while (it.hasNext()) {
			Element zone = it.next();
			// A non-numeric id attribute throws NumberFormatException.
			if (id == Integer.parseInt(zone.attributeValue("id"))) {
				zones.remove(zone);
			}
		}
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Works like the id overload but matches the name attribute with an exact, case-sensitive
	 * comparison, removing each zone element that carries that name.
	 */
	public void deleteZone(String name) throws AppException {
		Document document = Dom4jUtil.getManageXML();
		Element root = document.getRootElement();
		Element zones = root.element("zones");
		Iterator<Element> it = zones.elementIterator("zone");
		while (it.hasNext()) {
			Element zone = it.next();
			if (zone.attributeValue("name").equals(name)) {
				zones.remove(zone);
			}
		}
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Finds zone elements by their numeric id attribute and overwrites their attributes and nested
	 * databaseConf props from the bean. The id itself is never rewritten, and if no element
	 * matches, the document is still written back unchanged.
	 */
	public void updateZone(ZoneBean zone) throws AppException {
		Document document = Dom4jUtil.getManageXML();
		Element root = document.getRootElement();
		Element zones = root.element("zones");
		Iterator<Element> it = zones.elementIterator("zone");
		while (it.hasNext()) {
			Element zoneElement = it.next();
			if (zone.getId() == Integer.parseInt(zoneElement.attributeValue("id"))) {
				zoneElement.setAttributeValue("name", zone.getName());
				zoneElement.setAttributeValue("roleServiceUrl",
						zone.getRoleServiceUrl());
				// ge is written back as its decimal text, so a value of 3 is stored as "3".
				zoneElement.setAttributeValue("ge",
						Integer.toString(zone.getGe()));
				// Each boolean switch is stored as the text "on" or "off" rather than true or
				// false.
				if (zone.isRegSw()) {
					zoneElement.setAttributeValue("regSw", "on");
				} else {
					zoneElement.setAttributeValue("regSw", "off");
				}
				if (zone.isPointCardSw()) {
					zoneElement.setAttributeValue("pointCardSw", "on");
				} else {
					zoneElement.setAttributeValue("pointCardSw", "off");
				}
				if (zone.isVipSw()) {
					zoneElement.setAttributeValue("vipSw", "on");
				} else {
					zoneElement.setAttributeValue("vipSw", "off");
				}

				Element databaseConfElement = zoneElement
						.element("databaseConf");
				updateDatabaseConf(databaseConfElement, zone.getData());
			}
		}
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Only prop children that already exist are rewritten, each chosen by its name attribute.
	 * Props absent from the element are not created, and props with any other name keep their
	 * text. Every name is tested even after a match, which gives the same result as stopping early
	 * because the compared names are all distinct.
	 */
	private void updateDatabaseConf(Element e, DatabaseConfBean data) {
		Iterator<Element> it = e.elementIterator("prop");
		while (it.hasNext()) {
			Element prop = it.next();
			String parm = prop.attributeValue("name");
			if (parm.equals("user")) {
				prop.setText(data.getUser());
			}
			if (parm.equals("password")) {
				prop.setText(data.getPassword());
			}
			if (parm.equals("url")) {
				prop.setText(data.getUrl());
			}
			if (parm.equals("dname")) {
				prop.setText(data.getDname());
			}
			if (parm.equals("port")) {
				prop.setText(data.getPort());
			}
			if (parm.equals("type")) {
				prop.setText(data.getType());
			}
			if (parm.equals("maxPoolSize")) {
				prop.setText(data.getMaxPoolSize());
			}
			if (parm.equals("minPoolSize")) {
				prop.setText(data.getMinPoolSize());
			}
			if (parm.equals("initialPoolSize")) {
				prop.setText(data.getInitialPoolSize());
			}
		}
	}

	/**
	 * Rewrites the text of the mailConf prop elements named host, protocol, user, password and
	 * title. Each continue skips the remaining name tests once one matches, and props with other
	 * names are left untouched.
	 */
	public void updateMailConf(MailConfigBean mailConf) throws AppException {
		Document document = Dom4jUtil.getManageXML();
		Element root = document.getRootElement();
		Element mailElement = root.element("mailConf");
		Iterator<Element> it = mailElement.elementIterator("prop");
		while (it.hasNext()) {
			Element prop = it.next();
			String parm = prop.attributeValue("name");
			if (parm.equals("host")) {
				prop.setText(mailConf.getHost());
				continue;
			}
			if (parm.equals("protocol")) {
				prop.setText(mailConf.getProtocol());
				continue;
			}
			if (parm.equals("user")) {
				prop.setText(mailConf.getUser());
				continue;
			}
			if (parm.equals("password")) {
				prop.setText(mailConf.getPassword());
				continue;
			}
			if (parm.equals("title")) {
				prop.setText(mailConf.getTitle());
			}
		}
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Overwrites whatever the management file held with the document that
	 * ManageParser.initialization builds.
	 */
	public void initialization() throws AppException {
		Document document = ManageParser.initialization();
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Only the name and password attributes of the admin element change; the password is written
	 * exactly as given.
	 */
	public void updateAdmin(AdminBean admin) throws AppException {
		Document document = Dom4jUtil.getManageXML();
		Element root = document.getRootElement();
		Element adminElement = root.element("admin");
		adminElement.setAttributeValue("name", admin.getName());
		adminElement.setAttributeValue("password", admin.getPassword());
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * 添加一个分区
	 */
	public void addZone(ZoneBean zone) throws AppException {
		// Unlike the other edits, this one rebuilds the whole document from the parsed bean with
		// ManageParser.parsManage, so the file is regenerated from the model rather than edited
		// element by element.
		ManageBean manage = getManage();
		List<ZoneBean> zones = manage.getZones();
		// The new id is the largest existing id plus 16: ids 16 and 48 give 64, and an empty list
		// gives 16. The caller's bean is given this id before it is appended.
		int id = getZoneMaxId(zones) + 16;
		zone.setId(id);
		zones.add(zone);
		Document document = ManageParser.parsManage(manage);
		Dom4jUtil.write2ManageXML(document);
	}

	/**
	 * Starts from 0, so non-positive ids never raise the result and an empty list returns 0.
	 */
	private int getZoneMaxId(List<ZoneBean> zones) {
		int x = 0;
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean bean = zones.get(i);
			if (bean.getId() > x) {
				x = bean.getId();
			}
		}
		return x;
	}

	/**
	 * Parses the whole document just to count the zones.
	 */
	public int getZoneCount() throws AppException {
		ManageBean manage = getManage();
		List<ZoneBean> zones = manage.getZones();
		return zones.size();
	}

	/**
	 * Copies zones whose list index i satisfies start <= i < start + number, so number is the page
	 * size. For example, start 2 and number 4 return the zones at indices 2, 3, 4 and 5. A null
	 * zone list yields an empty list.
	 */
	public List<ZoneBean> getZones(int start, int number) throws AppException {
		ManageBean manage = getManage();
		List<ZoneBean> zones = manage.getZones();
		List<ZoneBean> pageZones = new ArrayList<ZoneBean>();
		if (zones != null) {
			for (int i = 0; i < zones.size(); i++) {
				if (i >= start && i < start + number) {
					pageZones.add(zones.get(i));
				}
			}
			return pageZones;
		}
		return pageZones;
	}

	/**
	 * Type names are matched exactly and case-sensitively against "mysql" and "mssql"; any other
	 * type throws AppException, while an unknown zone id returns null.
	 */
	public List<User> getUser(int start, int count, int zoneId)
			throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
				return userDao.findUser(start, count, zoneId);
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
				return userDao.findUser(start, count, zoneId);
			} else {
				throw new AppException("目前只支持mysql和mssql类型数据库");
			}
		}
		return null;
	}

	/**
	 * Returns 0 both for an unknown zone and for an unsupported type, so callers cannot tell these
	 * cases apart from a zone with no users.
	 */
	public int getUsersCount(int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
				return userDao.selectCountAll(zoneId);
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
				return userDao.selectCountAll(zoneId);
			}
		}
		return 0;
	}

	/**
	 * Follows the shape shared by the user methods below: resolve the zone, pick the DAO by type
	 * or throw, then delegate with the zone id.
	 */
	public void deleteUser(int userId, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.deleteUser(userId, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public User getUserById(int userId, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			return userDao.findUserById(userId, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public void updataUser(UserFromBean user, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.updateUser(user, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * The amount is multiplied by 100 before it reaches useCash, so a cash of 5 is passed as 500.
	 * A cash value above Integer.MAX_VALUE / 100 overflows silently in this multiplication.
	 */
	public void adminUsecash(int userId, int cash, int zoneId)
			throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.useCash(userId, cash * 100, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Returns whatever selectCountOnline reports for the resolved zone's database.
	 */
	public int adminShowOnline(int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			return userDao.selectCountOnline(zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public void adminRegUser(User user, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.addUser(user, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Returns the DAO's count of users with this name in the zone.
	 */
	public int selectUserCountByName(String name, int zoneId)
			throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			return userDao.selectCountByName(name, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}
	
	/**
	 * Builds the list with one findUserById query per id returned by getGMIds. The result
	 * therefore keeps the id order and costs one database call for the ids plus one per GM. An
	 * empty id list yields an empty list.
	 */
	public List<User> getGM(int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			List<User> gms = new ArrayList<User>();
			List<Integer> ids = userDao.getGMIds(zoneId);
			for (int i = 0; i < ids.size(); i++) {
				int uid = ids.get(i);
				gms.add(userDao.findUserById(uid, zoneId));
			}
			return gms;
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public void adminRemoveGM(int uid, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.removeGM(uid, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * True only when the DAO reports a positive GM count for the uid; a count of 0 gives false.
	 */
	public boolean isGm(int uid, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			if (userDao.getGMcountById(uid, zoneId) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public void setUser2GmById(int uid, int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			 userDao.setUser2GMById(uid, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Identifies the user by name rather than id, and passes the password to the DAO unchanged.
	 */
	public void changeUserPassword(String userName, String password, int zoneId)
			throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMysqlDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>()
						.creatDao("userMssqlDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			userDao.changePassword(userName, password, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * The card methods dispatch the same way as the user methods but create PointCardDao instances
	 * and store them in cardDao.
	 */
	public boolean isPointCardTableCreat(int zoneId) throws AppException {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			return cardDao.isCardTableCreat(zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Declared to throw Exception rather than AppException, so callers must handle any failure the
	 * card DAO raises while creating the table.
	 */
	public void creatPointCardTable(int zoneId) throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			cardDao.createPointCardTable(zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * start and count are passed straight to getCards without any range check.
	 */
	public List<PointCard> getPointCardList(int start, int count, int zoneId)
			throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
				return cardDao.getCards(start, count, zoneId);
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
				return cardDao.getCards(start, count, zoneId);
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	public int getPointCardsAllNum(int zoneId) throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			return cardDao.getPointCardsAllNum(zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * The whole list is handed to addCard in a single call along with the zone id.
	 */
	public void adminCreatPointCard(int zoneId, List<PointCard> cards)
			throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			cardDao.addCard(cards, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Cards are identified by their card-number string, not by a numeric id.
	 */
	public void adminDeletPointCard(int zoneId, String cardnum)
			throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			cardDao.deleteCardByNum(cardnum, zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}

	/**
	 * Delegates to deleteAllCard on the card DAO chosen for the resolved zone.
	 */
	public void clearPointCardTable(int zoneId) throws Exception {
		ZoneBean zone = getZoneById(zoneId);
		if (zone != null) {
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				cardDao = new MyFactory<PointCardDao>()
						.creatDao("msCardDao");
			} else {
				throw new AppException("不支持数据库类型的请求");
			}
			cardDao.deleteAllCard(zoneId);
		} else {
			throw new AppException("分区不存在！！");
		}
	}
}
