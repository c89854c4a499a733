/*
 * Saves the mail server settings sent from the admin page. The request fields are bound into a
 * MailConfigBean through getModel. execute needs an admin in the session, runs checkFrom, and then
 * passes that bean to AdminDao.updateMailConf. checkFrom throws LocalMessageException with the
 * first failing message, and execute places it in the reply. The outcome is always returned as a
 * JSON string in param with SUCCESS.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.ExpValidatorUtils;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class UpdateMailAction extends ActionSupport implements SessionAware,
		ModelDriven<MailConfigBean> {

	private static final long serialVersionUID = 7755749545569046687L;

	private Map<String, Object> session;

	private String param;

	/**
	 * 日志器
	 */
	private final Log log = LogFactory.getLog(UpdateMailAction.class);

	private MailConfigBean form;

	@Override
	public String execute() {
		Map<String, Object> map = new HashMap<String, Object>();
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin == null) {
			map.put("success", false);
			map.put("message", LocalUtil.getMessage("error_session_unlogin"));
		} else {
			try {
				// Validation runs before the DAO is created, so a form with an empty field never
				// reaches updateMailConf.
				checkFrom();
				AdminDao dao = new MyFactory<AdminDao>()
						.creatDao("adminDao");
				AdminBean admin = (AdminBean) sessionAdmin;
				try {
					// The bound form bean is passed as it stands, so every field the request
					// filled in is handed to the DAO, not just the five that checkFrom checks.
					dao.updateMailConf(this.form);
					map.put("success", true);
					map.put("message",
							LocalUtil.getMessage("success_update_mail_conf"));
					log.info("管理员:" + admin.getName() + "从>>"
							+ ServletActionContext.getRequest().getRemoteAddr()
							+ ">>配置邮件服务器成功");
				} catch (AppException e) {
					map.put("success", false);
					map.put("message",
							LocalUtil.getMessage("error_update_mail_conf"));
					log.error("管理员:" + admin.getName() + "从>>"
							+ ServletActionContext.getRequest().getRemoteAddr()
							+ ">>配置邮件服务器失败，原因：" + e.getMessage(), e);
				}
			} catch (LocalMessageException e) {
				map.put("success", false);
				map.put("message", e.getMessage());
			}
		}
		this.param = JSONObject.fromObject(map).toString();
		return SUCCESS;
	}

	/**
	 * Only emptiness is checked, in the order host, protocol, user, password, title. The first
	 * empty field decides the message, and no format is validated.
	 */
	private void checkFrom() throws LocalMessageException {
		if (ExpValidatorUtils.isEmpty(this.form.getHost())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_mail_host_null"));
		}
		if (ExpValidatorUtils.isEmpty(this.form.getProtocol())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_mail_protocol_null"));
		}
		if (ExpValidatorUtils.isEmpty(this.form.getUser())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_mail_user_null"));
		}
		if (ExpValidatorUtils.isEmpty(this.form.getPassword())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_mail_password_null"));
		}
		if (ExpValidatorUtils.isEmpty(this.form.getTitle())) {
			throw new LocalMessageException(
					LocalUtil.getMessage("error_mail_title_null"));
		}
	}

	/**
	 * Created lazily so the model-driven interceptor fills the same bean that execute and
	 * checkFrom later read.
	 */
	@Override
	public MailConfigBean getModel() {
		if (form == null) {
			form = new MailConfigBean();
		}
		return form;
	}

	/**
	 * 设置Session对象
	 */
	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	/**
	 * 返回前端结果
	 * 
	 * @return
	 */
	public String getParam() {
		return param;
	}

}
