/*
 * Handles two admin account actions: replacing the admin's login name and password, and resetting
 * the configuration through the DAO. execute needs both a logged-in admin and a change token in
 * the session, and the token sent in the form must match the session token exactly. checkFrom
 * validates the form fields in a fixed order and throws LocalMessageException carrying the first
 * failing message, which execute copies into the reply. After either action succeeds the session
 * is cleared, which logs the admin out. Both methods return SUCCESS and put the outcome into param
 * as a JSON string.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.ExpValidatorUtils;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.admin.beans.GMRegUserFromBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class UpdateAdminAction extends ActionSupport implements SessionAware,
		ModelDriven<GMRegUserFromBean> {

	private static final long serialVersionUID = 4819246736982103232L;

	private Map<String, Object> session;

	private GMRegUserFromBean from;

	private String param;

	private final Log log = LogFactory.getLog(UpdateAdminAction.class);

	@Override
	public String execute() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The token is read from the session before any check, but it is only used once the admin
		// is known to be logged in.
		Object sessionToken = session.get(SessionMap.SESSION_ADMIN_CHANGE_TOKEN);
		Object sessionBean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		// Checks run in this order: login first, then presence of the session token
		// (error_session_null), then the form, then the token match.
		if (sessionBean == null) {
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_session_unlogin"));
		} else if (sessionToken != null) {
			try {
				checkFrom();
				// checkFrom has already rejected an empty form token, so the comparison needs an
				// exact, case-sensitive string match with the session token.
				if (from.getToken().compareTo(sessionToken.toString()) != 0) {
					map.put("success", false);
					map.put("message", LocalUtil.getMessage("error_token"));
				} else {
					AdminDao dao = new MyFactory<AdminDao>()
							.creatDao("adminDao");
					// The stored password is StrMD5 of the name concatenated with the password,
					// for example name "admin" and password "pw" hash "adminpw". Changing only the
					// name therefore changes the stored value too.
					AdminBean admin = new AdminBean(this.from.getName(),
							AppUtil.StrMD5(from.getName()
									+ this.from.getPassword()));
					try {
						dao.updateAdmin(admin);
						// Clearing the session drops the admin bean and the change token, so the
						// admin must log in again with the new credentials, and the token cannot
						// be reused.
						session.clear();
						map.put("success", true);
						map.put("message",
								LocalUtil.getMessage("success_update_admin"));
						log.info(ServletActionContext.getRequest()
								.getRemoteAddr() + "管理员用户及密码更新成功");
					} catch (AppException e) {
						map.put("success", false);
						map.put("message",
								LocalUtil.getMessage("error_update_admin"));
						log.error("管理员更新账号及密码失败 原因：" + e.getMessage());
					}
				}
			} catch (LocalMessageException e) {
				map.put("success", false);
				map.put("message", e.getMessage());
			}
		} else {
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_session_null"));
		}
		this.param = JSONObject.fromObject(map).toString();
		return SUCCESS;
	}

	/**
	 * 配置文件文件初使化
	 * 
	 * @return
	 */
	public String initSetConfig() {
		Map<String, Object> map = new HashMap<String, Object>();
		Object sessionBean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionBean == null) {
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_session_unlogin"));
		} else {
			AdminDao dao = new MyFactory<AdminDao>()
					.creatDao("adminDao");
			try {
				// Only a logged-in admin is required here; no change token or form is checked
				// before initialization.
				dao.initialization();
				// The session is cleared after a successful initialization as well, ending the
				// admin login.
				session.clear();
				map.put("success", true);
				map.put("message", LocalUtil.getMessage("success_init_admin"));
				log.info(ServletActionContext.getRequest().getRemoteAddr()
						+ "管理员初始化配置成功");
			} catch (AppException e) {
				map.put("success", false);
				// A failed initialization answers with the same error_update_admin message as a
				// failed account update, and the failure is logged at info level.
				map.put("message", LocalUtil.getMessage("error_update_admin"));
				log.info(ServletActionContext.getRequest().getRemoteAddr()
						+ "管理员初始化配置失败原因：" + e.getMessage());
			}
		}
		this.param = JSONObject.fromObject(map).toString();
		return SUCCESS;
	}

	@Override
	public GMRegUserFromBean getModel() {
		if (from == null) {
			from = new GMRegUserFromBean();
		}
		return from;
	}

	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public String getParam() {
		return this.param;
	}

	/**
	 * Checks run in order: token, name (empty, then format), password (empty, then format),
	 * repeated password (empty), then equality. Only the first failure is reported.
	 */
	private void checkFrom() throws LocalMessageException {
		if (ExpValidatorUtils.isEmpty(from.getToken())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_token_null"));
		}
		if (ExpValidatorUtils.isEmpty(from.getName())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_name_null"));
		} else {
			if (!ExpValidatorUtils.checkUserName(from.getName())) {
				throw new LocalMessageException(
						LocalUtil.getMessage("error_name_check_wrang"));
			}
		}
		if (ExpValidatorUtils.isEmpty(from.getPassword())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_password_null"));
		} else {
			if (!ExpValidatorUtils.checkPasswd(from.getPassword())) {
				throw new LocalMessageException(
						LocalUtil.getMessage("error_password_check_wrang"));
			}
		}
		if (ExpValidatorUtils.isEmpty(from.getRepassword())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_repassword_null"));
		}
		// The repeated password must match the password exactly. This runs last, so both are
		// already known to be non-empty.
		if (from.getPassword().compareTo(from.getRepassword()) != 0) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_repassword_check"));
		}
	}
}
