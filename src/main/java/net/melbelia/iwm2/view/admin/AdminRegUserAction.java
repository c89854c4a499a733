/*
 * Lets a logged-in admin register a game account in a zone and change an existing account's
 * password, answering in JSON through param. Both actions validate the form model, then require
 * the form's token to equal a token stored in the session under an action-specific key before
 * touching the DAO. A name-count lookup in the zone decides whether to proceed: zero allows
 * registration, non-zero allows a password change. The token is removed only after a successful
 * write, so the same submission cannot succeed twice.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.LocalMessageException;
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

/**
 * 管理员帐号相关Action
 * 
 */
@Controller
@Scope("prototype")
public class AdminRegUserAction extends ActionSupport
		implements SessionAware, ModelDriven<GMRegUserFromBean> {
	private static final long serialVersionUID = -5947048639935496560L;

	private final Log log = LogFactory.getLog(AdminRegUserAction.class);

	private Map<String, Object> session;

	private JSONObject param;

	private AdminDao dao = new MyFactory<AdminDao>().creatDao("adminDao");

	private GMRegUserFromBean model;

	@Override
	public String execute() {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			try {
				// Validation failures surface as LocalMessageException and are returned as the
				// message without reaching the token check.
				model.validataBean();// 验证数据正确性
				Object sessionToken = session.get(SessionMap.SESSION_GMREG_TOKEN);
				if (sessionToken != null) {
					// compareTo returning 0 means the two token strings are identical.
					if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						try {
							int count = dao.selectUserCountByName(model.getName(), model.getZoneId());
							// Any non-zero count means the name is already taken in that zone, so
							// nothing is written.
							if (count != 0) {// 账号已注册
								jsonMap.put("success", false);
								jsonMap.put("message", LocalUtil.getMessage("info_user_hase"));
							} else {// 可以注册
								// Only name and password come from the form; email and QQ are
								// fixed values read from the message resources.
								User user = new User();
								user.setName(model.getName());
								user.setPasswd(model.getPassword());
								user.setEmail(LocalUtil.getMessage("GMEmail"));
								user.setQq(LocalUtil.getMessage("GMQQ"));
								dao.adminRegUser(user, model.getZoneId());
								jsonMap.put("success", true);
								jsonMap.put("message", LocalUtil.getMessage("success_user_reg"));
								// After success the token is gone, so a repeated submit hits the
								// "no token in session" branch instead of registering again.
								session.remove(SessionMap.SESSION_GMREG_TOKEN);
								log.info("IP:" + ServletActionContext.getRequest().getRemoteAddr()
										+ "成功注册了账号:" + model.getName());
							}
						} catch (Exception e) {
							// DAO failures show the localized generic server error, not the
							// exception text.
							jsonMap.put("success", false);
							jsonMap.put("message", LocalUtil.getMessage("error_web_server"));
							e.printStackTrace();
						}
					} else {// Token不同，可能被多次提交
						jsonMap.put("success", false);
						jsonMap.put("message", LocalUtil.getMessage("error_token"));
					}
				} else {// session无Token，可能未访问表单页面
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_session_null"));
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 修改用户密码
	 */
	public String changeUserPassword() {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			try {
				model.validataBean();// 验证数据正确性
				// Uses its own session token key, separate from the registration token, so the two
				// forms do not consume each other's tokens.
				Object sessionToken = session.get(SessionMap.SESSION_GMCHANG_USERPASSWORD);
				if (sessionToken != null) {
					if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						try {
							int count = dao.selectUserCountByName(model.getName(), model.getZoneId());
							if (count == 0) {// 账号未注册
								jsonMap.put("success", false);
								jsonMap.put("message", "用户未注册");
							} else {// 可以修改
								dao.changeUserPassword(model.getName(), model.getPassword(),
										model.getZoneId());
								jsonMap.put("success", true);
								jsonMap.put("message", "用户：" + model.getName() + "密码修改成功");
								session.remove(SessionMap.SESSION_GMCHANG_USERPASSWORD);
								log.info("管理员从IP:" + ServletActionContext.getRequest().getRemoteAddr()
										+ "处成功修改了账号为:" + model.getName() + "的密码");
							}
						} catch (Exception e) {
							jsonMap.put("success", false);
							// Unlike registration, the raw exception message is sent back to the
							// client here.
							jsonMap.put("message", e.getMessage());
							e.printStackTrace();
						}
					} else {// Token不同，可能被多次提交
						jsonMap.put("success", false);
						jsonMap.put("message", LocalUtil.getMessage("error_token"));
					}
				} else {// session无Token，可能未访问表单页面
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_session_null"));
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	@Override
	public GMRegUserFromBean getModel() {
		// Lazily created so the framework populates the same instance that the actions later
		// validate.
		if (model == null) {
			model = new GMRegUserFromBean();
		}
		return model;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;

	}

	public JSONObject getParam() {
		return param;
	}

	private void setParam(JSONObject param) {
		this.param = param;
	}

}
