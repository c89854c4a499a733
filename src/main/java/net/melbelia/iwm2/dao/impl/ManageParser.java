/*
 * Converts between a ManageBean and a dom4j XML document whose root "manage" holds "admin",
 * "mailConf" and "zones" children. parsManageBean reads a Document into a bean, and
 * createDocument, reached through initialization or parsManage, writes a bean into a new Document.
 * Mail and database settings are stored as "prop" children: the name attribute picks the field and
 * the trimmed text is the value. The writer emits the same prop names the reader matches, and zone
 * switches are written as the "on"/"off" strings the reader understands, so a written document
 * reads back into the same fields.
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
import net.melbelia.iwm2.excptions.AppException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 功能描述：web-inf/conf/xml文件配置解析<br />
 * 
 */
public class ManageParser {

	/**
	 * 解析Document配置文件
	 * 
	 * @param document
	 *            查看
	 *            {@link ManageParser#initialization()}
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public static ManageBean parsManageBean(Document document)
			throws AppException {

		// A null document returns null rather than throwing. A non-null document always yields a
		// ManageBean, and each of the admin, mail and zone setters is skipped when its element is
		// absent.
		ManageBean manage = null;
		if (document != null) {
			Element root = document.getRootElement();

			// Guards a document that has no root element, reporting it as uninitialised data
			// instead of failing later on a null root.
			if (root == null) {
				throw new AppException("数据信息未初始化");
			}
			manage = new ManageBean();

			// 管理员信息
			Element admin = root.element("admin");
			if (admin != null) {
				// Admin credentials are XML attributes, not prop children, matching how initAdmin
				// writes them.
				manage.setAdmin(new AdminBean(admin.attributeValue("name"),
						admin.attributeValue("password")));
			}

			// 管理员邮箱配置
			Element mailConf = root.element("mailConf");
			if (mailConf != null) {
				MailConfigBean bean = new MailConfigBean();
				// Each prop is routed by its name attribute, and the continue statements stop at
				// the first match. Unknown names are ignored. A repeated name calls the setter
				// again, so the last occurrence wins.
				for (Iterator<Element> it = mailConf.elementIterator("prop"); it
						.hasNext();) {
					Element prop = it.next();
					String data = prop.getTextTrim();
					String parm = prop.attributeValue("name");
					if (parm.equals("host")) {
						bean.setHost(data);
						continue;
					}
					if (parm.equals("protocol")) {
						bean.setProtocol(data);
						continue;
					}
					if (parm.equals("user")) {
						bean.setUser(data);
						continue;
					}
					if (parm.equals("password")) {
						bean.setPassword(data);
						continue;
					}
					if (parm.equals("title")) {
						bean.setTitle(data);
						continue;
					}
				}
				// setFrom runs only after the loop, so it sees every prop that was applied above.
				bean.setFrom();
				manage.setMailConf(bean);
			}

			// 分区信息
			Element zones = root.element("zones");

			if (zones != null) {
				List<ZoneBean> list = new ArrayList<ZoneBean>();

				// Each "zone" child becomes one ZoneBean, added to the list in document order.
				for (Iterator<Element> it = zones.elementIterator("zone"); it
						.hasNext();) {
					Element zone = it.next();
					ZoneBean zoneBean = new ZoneBean();
					// A non-numeric id or ge, such as "a1", makes Integer.parseInt throw
					// NumberFormatException, which leaves this method unhandled.
					zoneBean.setId(Integer.parseInt(zone.attributeValue("id")));
					zoneBean.setGe(Integer.parseInt(zone.attributeValue("ge")));
					// Each switch becomes true for "on" and false for "off". Any other value calls
					// neither setter and keeps the ZoneBean's default.
					if (zone.attributeValue("regSw").equals("on"))
						zoneBean.setRegSw(true);
					if (zone.attributeValue("regSw").equals("off"))
						zoneBean.setRegSw(false);
					if (zone.attributeValue("pointCardSw").equals("on"))
						zoneBean.setPointCardSw(true);
					if (zone.attributeValue("pointCardSw").equals("off"))
						zoneBean.setPointCardSw(false);
					if (zone.attributeValue("vipSw").equals("on"))
						zoneBean.setVipSw(true);
					if (zone.attributeValue("vipSw").equals("off"))
						zoneBean.setVipSw(false);
					zoneBean.setName(zone.attributeValue("name"));
					zoneBean.setRoleServiceUrl(zone
							.attributeValue("roleServiceUrl"));
					// The database block is optional when reading. Without it, setData is never
					// called for the zone.
					Element dataElement = zone.element("databaseConf");
					if (dataElement != null) {
						DatabaseConfBean dataBean = new DatabaseConfBean();
						// Same name-routed matching as the mail block, covering the nine names
						// that initDatabaseConf writes.
						for (Iterator<Element> is = dataElement
								.elementIterator("prop"); is.hasNext();) {
							Element prop = is.next();
							String data = prop.getTextTrim();
							String parm = prop.attributeValue("name");

							if (parm.equals("user")) {
								dataBean.setUser(data);
								continue;
							}
							if (parm.equals("password")) {
								dataBean.setPassword(data);
								continue;
							}
							if (parm.equals("url")) {
								dataBean.setUrl(data);
								continue;
							}
							if (parm.equals("dname")) {
								dataBean.setDname(data);
								continue;
							}
							if (parm.equals("port")) {
								dataBean.setPort(data);
								continue;
							}
							if (parm.equals("type")) {
								dataBean.setType(data);
								continue;
							}
							if (parm.equals("maxPoolSize")) {
								dataBean.setMaxPoolSize(data);
								continue;
							}
							if (parm.equals("minPoolSize")) {
								dataBean.setMinPoolSize(data);
								continue;
							}
							if (parm.equals("initialPoolSize")) {
								dataBean.setInitialPoolSize(data);
								continue;
							}
						}
						// These derived setters are called after the loop so that they work on the
						// fully populated bean.
						dataBean.setJdbcUrl();
						dataBean.setDrverClass();

						zoneBean.setData(dataBean);
					}
					list.add(zoneBean);

				}

				manage.setZones(list);
			}

		}
		return manage;
	}

	/**
	 * Builds the default ManageBean from ManageBean.initialization and serialises it. The Javadoc
	 * of parsManageBean names this method as a source of documents.
	 */
	public static Document initialization() throws AppException {
		ManageBean manage = ManageBean.initialization();
		return createDocument(manage);
	}

	/**
	 * Serialises the supplied bean, using the same layout that parsManageBean reads.
	 */
	public static Document parsManage(ManageBean manage) throws AppException {

		return createDocument(manage);
	}

	/**
	 * 根据对象创建一个document对象
	 * 
	 * @param manage
	 * @return
	 */
	private static Document createDocument(ManageBean manage) {

		// Precondition: manage, its admin, its mail config and its zone list must all be non-null,
		// because each helper dereferences them. The sections are always emitted, in the order
		// admin, mailConf, zones.
		Document document = DocumentHelper.createDocument();

		Element root = document.addElement("manage");

		// 管理员信息
		Element admin = root.addElement("admin");

		initAdmin(admin, manage.getAdmin());

		// 管理员邮箱信息
		Element mailConf = root.addElement("mailConf");

		initMailConf(mailConf, manage.getMailConf());

		// 分区信息
		Element zones = root.addElement("zones");

		initZones(zones, manage.getZones());

		return document;

	}

	/**
	 * 初始化分区信息
	 * 
	 * @param e
	 * @param zones
	 */
	private static void initZones(Element e, List<ZoneBean> zones) {
		// Every zone gets a databaseConf element, so bean.getData() must be non-null here,
		// although the reader accepts zones without one.
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean bean = zones.get(i);
			Element zone = e.addElement("zone");
			zone.addAttribute("id", Integer.toString(bean.getId()));
			zone.addAttribute("ge", Integer.toString(bean.getGe()));
			// Booleans are written as "on"/"off", the only two strings parsManageBean maps back.
			if (bean.isRegSw()) {
				zone.addAttribute("regSw", "on");
			} else {
				zone.addAttribute("regSw", "off");
			}
			if (bean.isPointCardSw()) {
				zone.addAttribute("pointCardSw", "on");
			} else {
				zone.addAttribute("pointCardSw", "off");
			}
			if (bean.isVipSw()) {
				zone.addAttribute("vipSw", "on");
			} else {
				zone.addAttribute("vipSw", "off");
			}

			zone.addAttribute("name", bean.getName());
			zone.addAttribute("roleServiceUrl", bean.getRoleServiceUrl());
			Element databaseConf = zone.addElement("databaseConf");
			initDatabaseConf(databaseConf, bean.getData());
		}
	}

	/**
	 * 初始化账号对应各个数据库的信息，该方法于{@link initZones}方法内调用
	 * 
	 * @param e
	 * @param data
	 * @see ManageParser#initZones(Element, List)
	 */
	private static void initDatabaseConf(Element e, DatabaseConfBean data) {
		// user
		Element userProp = e.addElement("prop");
		// The nine props are written in a fixed order. The reader matches them by their name
		// attribute, not by position.
		userProp.addAttribute("name", "user");
		userProp.addText(data.getUser());

		// password
		Element passwordProp = e.addElement("prop");
		passwordProp.addAttribute("name", "password");
		passwordProp.addText(data.getPassword());

		// url
		Element urlProp = e.addElement("prop");
		urlProp.addAttribute("name", "url");
		urlProp.addText(data.getUrl());

		// dname
		Element dnameProp = e.addElement("prop");
		dnameProp.addAttribute("name", "dname");
		dnameProp.addText(data.getDname());

		// port
		Element portProp = e.addElement("prop");
		portProp.addAttribute("name", "port");
		portProp.addText(data.getPort());

		// type
		Element typeProp = e.addElement("prop");
		typeProp.addAttribute("name", "type");
		typeProp.addText(data.getType());

		// maxPoolSize
		Element maxPoolSizeProp = e.addElement("prop");
		maxPoolSizeProp.addAttribute("name", "maxPoolSize");
		maxPoolSizeProp.addText(data.getMaxPoolSize());

		// minPoolSize
		Element minPoolSizeProp = e.addElement("prop");
		minPoolSizeProp.addAttribute("name", "minPoolSize");
		minPoolSizeProp.addText(data.getMinPoolSize());

		// initialPoolSize
		Element initialPoolSizeProp = e.addElement("prop");
		initialPoolSizeProp.addAttribute("name", "initialPoolSize");
		initialPoolSizeProp.addText(data.getInitialPoolSize());
	}

	/**
	 * 初始化邮箱信息，该方法于{@link createDocument(ManageBean)}方法内调用
	 * 
	 * @param e
	 * @param bean
	 * @see ManageParser#createDocument(ManageBean)
	 */
	private static void initMailConf(Element e, MailConfigBean bean) {
		// host
		Element userProp = e.addElement("prop");
		// The local variable names are reused from initDatabaseConf and do not match the props
		// they hold; the name attribute is what the reader matches.
		userProp.addAttribute("name", "host");
		userProp.addText(bean.getHost());

		// protocol
		Element passwordProp = e.addElement("prop");
		passwordProp.addAttribute("name", "protocol");
		passwordProp.addText(bean.getProtocol());

		// user
		Element urlProp = e.addElement("prop");
		urlProp.addAttribute("name", "user");
		urlProp.addText(bean.getUser());

		// password
		Element dnameProp = e.addElement("prop");
		dnameProp.addAttribute("name", "password");
		dnameProp.addText(bean.getPassword());

		// title
		Element portProp = e.addElement("prop");
		portProp.addAttribute("name", "title");
		portProp.addText(bean.getTitle());

	}

	/**
	 * 初始化管理员信息，该方法于{@link createDocument(ManageBean)}方法内调用
	 * 
	 * @param e
	 * @param admin
	 * @see ManageParser#createDocument(ManageBean)
	 */
	private static void initAdmin(Element e, AdminBean admin) {
		// Name and password go on the admin element itself as attributes, matching the reader's
		// attributeValue lookups.
		e.addAttribute("name", admin.getName());
		e.addAttribute("password", admin.getPassword());
	}
}
