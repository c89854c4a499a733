/*
 * Serves the admin pages that manage zones: it lists zones a page at a time, adds a zone by
 * copying an existing one, deletes a zone, saves a zone's base settings and reads a zone's
 * database info. Each action method first looks for the admin bean in the session. When it is
 * there, the method builds its own AdminDao through MyFactory and fills a map with either data or
 * a success flag and a localized message. It then stores that map as a JSONObject in param, which
 * the result reads through getParam. Request values come in through the setters (rows, page,
 * zoneId, _) and, for updateBaseZone, through the ZoneBean that getModel supplies. Every method
 * returns SUCCESS, so the outcome is carried only in the JSON.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope makes Spring hand out a new instance each time the bean is requested, so
 * per-request fields such as zones, param and model are not shared between requests.
 */
@Controller
@Scope("prototype")
public class AdminZonesAction extends ActionSupport implements SessionAware,
		ModelDriven<ZoneBean> {

	private static final long serialVersionUID = -8869278919533220265L;

	/**
	 * 日志器
	 */
	private final Log log = LogFactory.getLog(AdminZonesAction.class);

	/**
	 * 会话映射器
	 */
	private Map<String, Object> session;

	/**
	 * 分区集合
	 */
	private List<ZoneBean> zones;

	/**
	 * Json对象返回
	 */
	private JSONObject param;

	/**
	 * 数据访问对象
	 */
	private AdminDao dao;

	/**
	 * 获取的分区数
	 */
	private String rows;

	/**
	 * 当前页码
	 */
	private String page;

	/**
	 * 分区id
	 */
	private String zoneId;

	/**
	 * 数据模型对象
	 */
	private ZoneBean model;

	/**
	 * 请求参数“_”
	 */
	private String value;

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public List<ZoneBean> getZones() {
		return zones;
	}

	/**
	 * 获取分区列表
	 * 
	 * @return
	 */
	public String getZoneList() {
		// Without an admin in the session this method skips the whole block and leaves param
		// unset, unlike the other actions, which put an error_session_unlogin message in it.
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			// A missing page or "0" falls back to page 1, and missing rows or "0" falls back to
			// 10. A non-numeric value throws NumberFormatException here, outside the try.
			int intPage = Integer.parseInt(page != null && !"0".equals(page) ? page
					: "1");
			int number = Integer.parseInt(rows != null && !"0".equals(rows) ? rows
					: "10");
			// Converts the 1-based page into a row offset, for example page 3 with rows 20 gives
			// start (3-1)*20 = 40.
			int start = (intPage - 1) * number;
			Map<String, Object> jsonMap = new HashMap<String, Object>();
			try {
				this.zones = dao.getZones(start, number);
				// The total comes from a separate count query, so the client pager can work out
				// the page count while rows holds only the current slice.
				jsonMap.put("total", dao.getZoneCount());
				jsonMap.put("rows", this.zones);
			} catch (AppException e) {
				// On a DAO failure the map keeps whatever was put before the throw, plus success
				// false and the message.
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_zone_io"));
			}
			setParam(JSONObject.fromObject(jsonMap));
		}
		return SUCCESS;
	}

	/**
	 * 增加分区使用指定分区复制
	 * 
	 * @return
	 */
	public String addZone() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			// When zoneId is missing or "0", zone 16 is used as the source of the copy.
			int localZoneId = Integer
					.parseInt(zoneId != null && !"0".equals(zoneId) ? zoneId : "16");
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			try {
				// The fetched zone is handed to addZone as the template for the new zone, so the
				// source id decides what the new zone starts with.
				ZoneBean zone = dao.getZoneById(localZoneId);
				dao.addZone(zone);
				jsonMap.put("success", true);
				jsonMap.put("message", LocalUtil.getMessage("success_zone_add"));
				log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>"
						+ "成功复制添加了一个分区");
			} catch (AppException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_zone_add"));
				log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>"
						+ "添加分区失败，原因：" + e.getMessage(), e);
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message",
					LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 删除分区
	 * 
	 * @return
	 */
	public String removeZone() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			// A missing zoneId becomes 0. There is no "0" fallback here, so the lookup below
			// decides the outcome.
			int localZoneId = Integer
					.parseInt(zoneId != null ? zoneId : "0");
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			try {
				ZoneBean zone = dao.getZoneById(localZoneId);
				// Deletion happens only after the lookup finds the zone. Otherwise the reply is
				// error_zone_null and nothing is deleted.
				if (zone != null) {
					dao.deleteZone(localZoneId);
					jsonMap.put("success", true);
					jsonMap.put("message",
							LocalUtil.getMessage("success_zone_remove"));
					log.info("管理员：" + admin.getName() + ">>>" + addr + "成功删除了一个分区");
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message",
							LocalUtil.getMessage("error_zone_null"));
				}
			} catch (AppException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_zone_io"));
				log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>"
						+ "删除分区失败，原因：" + e.getMessage(), e);
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message",
					LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 保存分区基本信息
	 * 
	 * @return
	 */
	public String updateBaseZone() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			try {
				// The id comes from the model bean filled from the request. The stored zone is
				// loaded first, so any field not copied below keeps its stored value.
				ZoneBean zone = dao.getZoneById(this.model.getId());
				if (zone != null) {
					// Only these six fields are taken from the request: ge, name, role service URL
					// and the reg, point card and vip switches.
					zone.setGe(this.model.getGe());
					zone.setName(this.model.getName());
					zone.setRoleServiceUrl(this.model
							.getRoleServiceUrl());
					zone.setRegSw(this.model.isRegSw());
					zone.setPointCardSw(this.model.isPointCardSw());
					zone.setVipSw(this.model.isVipSw());
					dao.updateZone(zone);
					jsonMap.put("success", true);
					jsonMap.put("message",
							LocalUtil.getMessage("success_zone_save"));
					log.info("管理员：" + admin.getName() + ">>>" + addr + "成功保存了一个分区信息");
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message",
							LocalUtil.getMessage("error_zone_null"));
				}
			} catch (AppException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_zone_io"));
				log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>"
						+ "保存分区失败，原因：" + e.getMessage(), e);
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message",
					LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 获取分区的数据库信息
	 * 
	 * @return
	 */
	public String getZoneDatabase() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			// There is no default here: a missing or non-numeric zoneId throws
			// NumberFormatException before the try.
			int localZoneId = Integer.parseInt(zoneId);// 设置分区id
			try {
				ZoneBean zone = dao.getZoneById(localZoneId);
				if (zone != null) {
					jsonMap.put("success", true);
					// Only the zone's data value is returned, under the key "database", rather
					// than the whole zone.
					jsonMap.put("database", zone.getData());
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message",
							LocalUtil.getMessage("error_zone_null"));
				}
			} catch (AppException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_zone_io"));
				log.error("管理员：" + admin.getName() + ">>>" + addr
						+ ">>>获取分区信息时报，原因：" + e.getMessage(), e);
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message",
					LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public JSONObject getParam() {
		return param;
	}

	public void setParam(JSONObject jsonObject) {
		this.param = jsonObject;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * Created lazily so the model-driven interceptor gets the same ZoneBean to fill from request
	 * parameters that updateBaseZone later reads.
	 */
	@Override
	public ZoneBean getModel() {
		if (this.model == null) {
			this.model = new ZoneBean();
		}
		return this.model;
	}

	/**
	 * Binds the request parameter named "_" into value.
	 */
	public String get_() {
		return value;
	}

	public void set_(String s) {
		this.value = s;
	}

}
