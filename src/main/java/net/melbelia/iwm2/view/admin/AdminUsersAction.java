/*
 * Handles the admin console's data requests for player accounts and GM rights within one zone, and
 * puts every answer into param as a JSONObject that is read through getParam. Each handler first
 * checks the session for the admin bean, then parses zoneId and, where needed, page, rows or cash
 * from their string parameters. It then calls the AdminDao and builds a map. Lists use "total" and
 * "rows" keys, and actions use "success" and "message" keys. Struts fills the setters and, through
 * ModelDriven, the UserFromBean returned by getModel before the handler runs. Write actions log
 * the admin's name and the client's remote address.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class AdminUsersAction extends ActionSupport implements SessionAware, ModelDriven<UserFromBean> {

	private static final long serialVersionUID = 429041143197243396L;

	private final Log log = LogFactory.getLog(AdminUsersAction.class);

	private Map<String, Object> session;

	private JSONObject param;

	/**
	 * Created when the action is constructed, so each prototype instance has its own DAO
	 * reference.
	 */
	private AdminDao dao = new MyFactory<AdminDao>().creatDao("adminDao");

	/**
	 * rows, page, zoneId and cash arrive as strings and are parsed inside the handlers; userId is
	 * converted by Struts.
	 */
	private String rows;
	private String page;
	private String zoneId;
	private int userId;
	private UserFromBean model;
	private String cash;

	/**
	 * Builds a page for a paging grid. The offset is (page - 1) * rows; for example, page=3 and
	 * rows=20 gives start=40, so records 40 to 59 are asked for. Without an admin in session, the
	 * response is an empty JSON object. A bad parameter or a failed query gives success false.
	 */
	public String getUserList() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			try {
				int localZoneId = Integer.parseInt(zoneId);
				int localPage = Integer.parseInt(page);
				int listCount = Integer.parseInt(rows);
				int start = (localPage - 1) * listCount;
				jsonMap.put("total", dao.getUsersCount(localZoneId));
				jsonMap.put("rows", dao.getUser(start, listCount, localZoneId));
			} catch (AppException | NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_db"));
			}
		}
		// Runs on every path, so param is never null after this handler.
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * A NumberFormatException on zoneId is reported separately from a DAO failure, so the client
	 * can tell a bad parameter from a failed delete.
	 */
	public String adminRemoveUser() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				// The inner catch takes any Exception from the DAO, so a failure here never
				// reaches the outer NumberFormatException branch.
				try {
					dao.deleteUser(userId, localZoneId);
					jsonMap.put("success", true);
					jsonMap.put("message", LocalUtil.getMessage("success_adminDeleteUser"));
					log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>成功删除了ID为：" + userId + "用户。");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_adminDeleteUser"));
					log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>删除用户失败。原因：" + e.getMessage(), e);
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * model holds the fields that ModelDriven copied from the request, including the user's name,
	 * which is used in the log line.
	 */
	public String adminUpdateUser() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				try {
					dao.updataUser(model, localZoneId);
					jsonMap.put("success", true);
					jsonMap.put("message", LocalUtil.getMessage("success_admin_updateUser"));
					log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>更新用户信息成功。用户名：" + model.getName());
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_admin_updateUser"));
					log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>更新用户信息失败。原因：" + e.getMessage(), e);
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Grants cash to the user whose id is in model. A non-numeric cash value lands in the same
	 * NumberFormatException branch as zoneId, so it reports the zoneId message.
	 */
	public String adminSetCashUser() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				int localcash = Integer.parseInt(cash);
				try {
					dao.adminUsecash(model.getId(), localcash, localZoneId);
					jsonMap.put("success", true);
					jsonMap.put("message", LocalUtil.getMessage("success_admin_usecash"));
					log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>成功为：" + model.getId() + "划分了" + localcash
							+ "元宝");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_admin_usecash"));
					log.error("管理员：" + admin.getName() + ">>>" + addr + ">>>划分元宝失败原因：" + e.getMessage(), e);
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * "success" is put as true before the DAO call. If the call throws, both keys are overwritten
	 * with the failure values, because HashMap.put replaces existing entries.
	 */
	public String adminSelectCountOnline() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			try {
				int localZoneId = Integer.parseInt(zoneId);
				jsonMap.put("success", true);
				jsonMap.put("message", dao.adminShowOnline(localZoneId));
			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_admin_showOnline"));
				e.printStackTrace();
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Checks in order that the user exists and that the user is currently a GM, and only then
	 * removes the rights. Each failed check returns its own message and writes nothing.
	 */
	public String adminRemoveGM() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				try {
					User user = dao.getUserById(userId, localZoneId);
					if (user != null) {
						if (dao.isGm(userId, localZoneId)) {
							dao.adminRemoveGM(userId, localZoneId);
							jsonMap.put("success", true);
							jsonMap.put("message", LocalUtil.getMessage("success_adminRemoveGM"));
							log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>成功去除了账号为：" + user.getName()
									+ "的GM权限");
						} else {
							jsonMap.put("success", false);
							jsonMap.put("message", LocalUtil.getMessage("error_admin_GMRove"));
						}
					} else {
						jsonMap.put("success", false);
						jsonMap.put("message", LocalUtil.getMessage("error_db_usernull"));
					}
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_db"));
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * "total" is the size of the returned list, since the GM list is not paged.
	 */
	public String getGMList() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			int localZoneId = Integer.parseInt(zoneId);
			try {
				List<User> gms = dao.getGM(localZoneId);
				jsonMap.put("total", gms.size());
				jsonMap.put("rows", gms);
			} catch (AppException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_db"));
			}
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * A user who is already a GM is rejected before setUser2GmById is called, so repeating the
	 * request makes no change. The messages here are literal strings and do not go through
	 * LocalUtil.
	 */
	public String adminSetUser2GM() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				try {
					if (dao.isGm(userId, localZoneId)) {
						jsonMap.put("success", false);
						jsonMap.put("message", "该用户已是GM");
					} else {
						dao.setUser2GmById(userId, localZoneId);
						jsonMap.put("success", true);
						jsonMap.put("message", "成功设置ID为：" + userId + "的用户为GM");
						log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>成功设置了账号ID为：" + userId + "的GM权限");
					}
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_setGM"));
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public JSONObject getParam() {
		return param;
	}

	/**
	 * Private, so param can be set only by the handlers and cannot be bound from request
	 * parameters.
	 */
	private void setParam(JSONObject param) {
		this.param = param;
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

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Created on first access and reused afterwards, so the request parameters and the handlers
	 * work on one UserFromBean instance.
	 */
	@Override
	public UserFromBean getModel() {
		if (model == null) {
			model = new UserFromBean();
		}
		return model;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}
}
