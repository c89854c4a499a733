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
	 * @param ducument
	 *            查看
	 *            {@link ManageParser#initialization()}
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public static ManageBean parsManageBean(Document ducument)
			throws AppException {

		ManageBean manage = null;
		if (ducument != null) {
			Element root = ducument.getRootElement();

			if (root == null) {
				throw new AppException("数据信息未初始化");
			}
			manage = new ManageBean();

			// 管理员信息
			Element admin = root.element("admin");
			if (admin != null) {
				manage.setAdmin(new AdminBean(admin.attributeValue("name"),
						admin.attributeValue("password")));
			}

			// 管理员邮箱配置
			Element mailConf = root.element("mailConf");
			if (mailConf != null) {
				MailConfigBean bean = new MailConfigBean();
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
				bean.setFrom();
				manage.setMailConf(bean);
			}

			// 分区信息
			Element zones = root.element("zones");

			if (zones != null) {
				List<ZoneBean> list = new ArrayList<ZoneBean>();

				for (Iterator<Element> it = zones.elementIterator("zone"); it
						.hasNext();) {
					Element zone = it.next();
					ZoneBean zoneBean = new ZoneBean();
					zoneBean.setId(Integer.valueOf(zone.attributeValue("id")));
					zoneBean.setGe(Integer.valueOf(zone.attributeValue("ge")));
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
					Element dataElement = zone.element("databaseConf");
					if (dataElement != null) {
						DatabaseConfBean dataBean = new DatabaseConfBean();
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

	public static Document initialization() throws AppException {
		ManageBean manage = ManageBean.initialization();
		return createDocument(manage);
	}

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
		for (int i = 0; i < zones.size(); i++) {
			ZoneBean bean = zones.get(i);
			Element zone = e.addElement("zone");
			zone.addAttribute("id", new Integer(bean.getId()).toString());
			zone.addAttribute("ge", new Integer(bean.getGe()).toString());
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
		Element prop1 = e.addElement("prop");
		prop1.addAttribute("name", "user");
		prop1.addText(data.getUser());

		// password
		Element prop2 = e.addElement("prop");
		prop2.addAttribute("name", "password");
		prop2.addText(data.getPassword());

		// url
		Element prop3 = e.addElement("prop");
		prop3.addAttribute("name", "url");
		prop3.addText(data.getUrl());

		// dname
		Element prop4 = e.addElement("prop");
		prop4.addAttribute("name", "dname");
		prop4.addText(data.getDname());

		// port
		Element prop5 = e.addElement("prop");
		prop5.addAttribute("name", "port");
		prop5.addText(data.getPort());

		// type
		Element prop6 = e.addElement("prop");
		prop6.addAttribute("name", "type");
		prop6.addText(data.getType());

		// maxPoolSize
		Element prop7 = e.addElement("prop");
		prop7.addAttribute("name", "maxPoolSize");
		prop7.addText(data.getMaxPoolSize());

		// minPoolSize
		Element prop8 = e.addElement("prop");
		prop8.addAttribute("name", "minPoolSize");
		prop8.addText(data.getMinPoolSize());

		// initialPoolSize
		Element prop9 = e.addElement("prop");
		prop9.addAttribute("name", "initialPoolSize");
		prop9.addText(data.getInitialPoolSize());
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
		Element prop1 = e.addElement("prop");
		prop1.addAttribute("name", "host");
		prop1.addText(bean.getHost());

		// protocol
		Element prop2 = e.addElement("prop");
		prop2.addAttribute("name", "protocol");
		prop2.addText(bean.getProtocol());

		// user
		Element prop3 = e.addElement("prop");
		prop3.addAttribute("name", "user");
		prop3.addText(bean.getUser());

		// password
		Element prop4 = e.addElement("prop");
		prop4.addAttribute("name", "password");
		prop4.addText(bean.getPassword());

		// title
		Element prop5 = e.addElement("prop");
		prop5.addAttribute("name", "title");
		prop5.addText(bean.getTitle());

	}

	/**
	 * 初始化管理员信息，该方法于{@link createDocument(ManageBean)}方法内调用
	 * 
	 * @param e
	 * @param admin
	 * @see ManageParser#createDocument(ManageBean)
	 */
	private static void initAdmin(Element e, AdminBean admin) {
		e.addAttribute("name", admin.getName());
		e.addAttribute("password", admin.getPassword());
	}
}
