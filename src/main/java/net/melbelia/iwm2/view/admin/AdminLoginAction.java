/*
 * Handles the administrator login request and answers with JSON. Struts fills the form bean
 * through getModel and supplies the session through setSession. execute checks the submitted token
 * against the session's token, validates the fields, hashes name plus password and compares the
 * hash with the stored admin's password. The outcome, a success flag and a message, is serialized
 * into param for the result to read.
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
public class AdminLoginAction extends ActionSupport implements
		ModelDriven<GMRegUserFromBean>, SessionAware {
	private static final long serialVersionUID = 1442851413903415868L;
	
	private GMRegUserFromBean from;
	private String param;
	private Map<String, Object> session;
	private final Log log = LogFactory.getLog(AdminLoginAction.class);

	public String execute() {
		Map<String,Object> map = new HashMap<String, Object>();
		String ip = ServletActionContext.getRequest().getRemoteAddr();
		// 口令检测
		Object sessionToken = session.get(SessionMap.SESSION_ADMIN_LOGIN_TOKEN);
		if (sessionToken==null) {
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_session_null"));
		}else if(!sessionToken.toString().equals(from.getToken())){
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_token"));
		}else{
			// 检测 username password数据安全性
			try {
				checkFrom();
				AdminDao dao = new MyFactory<AdminDao>().creatDao("adminDao");
				try {
					AdminBean admin = dao.getAdmin();
					// 比较用户名密码
					String fromPasswd = AppUtil.StrMD5(from.getName()+from.getPassword());
					if (!fromPasswd.equals(admin.getPassword()) ) {
						map.put("success", false);
						map.put("message", LocalUtil.getMessage("error_password"));
					}else {
						session.put(SessionMap.SESSION_ADMIN_BEAN, admin);
						// Replacing the token on success stops the same token from being used for
						// a second login; on failure it stays, so the form can be resubmitted.
						session.put(SessionMap.SESSION_ADMIN_LOGIN_TOKEN, AppUtil.getRandString(10));
						
						map.put("success", true);
						map.put("message", LocalUtil.getMessage("login_success"));
						log.info("管理员："+admin.getName()+">>>"+ip+">>>登录成功");
					}
				} catch (AppException e) {
					// 获取管理员信息失败
					map.put("success", false);
					map.put("message", LocalUtil.getMessage("error_web_server"));
				}
				
			} catch (LocalMessageException e) {
				map.put("success", false);
				map.put("message", e.getMessage());
			}
		}
		// Every branch sets both success and message, so param always carries those two fields.
		param = JSONObject.fromObject(map).toString();
		return SUCCESS;
	}
	
	/********************** Getter And Setter **********************/
	@Override
	public GMRegUserFromBean getModel() {
		// Created lazily so the ModelDriven interceptor has an instance to populate from request
		// parameters before execute runs.
		if (from == null) {
			from = new GMRegUserFromBean();
		}
		return from;
	}

	public void setFrom(GMRegUserFromBean from) {
		this.from = from;
	}

	public String getParam() {
		return param;
	}

	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	/**
	 * Token and name must be non-blank after trimming, but the password only needs to be
	 * non-empty, so an all-space password passes.
	 */
	private void checkFrom() throws LocalMessageException{
		if (from.getToken() == null ||from.getToken().trim().isEmpty()) {
			throw new LocalMessageException(LocalUtil.getMessage("error_token_null"));
		}
		if (from.getName() == null || from.getName().trim().isEmpty()) {
			throw new LocalMessageException(LocalUtil.getMessage("error_name_null"));
		}
		if (from.getPassword() == null || from.getPassword().isEmpty()) {
			throw new LocalMessageException(LocalUtil.getMessage("error_password_null"));
		}
	}
}
