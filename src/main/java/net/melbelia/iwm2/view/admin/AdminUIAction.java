/*
 * Renders the admin console's pages: each handler looks for the logged-in admin bean in session
 * and, if it is absent, returns the "redirectAction" result. Otherwise the handler fills fields
 * that the view reads through the getters. Struts supplies the session map through setSession
 * before a handler runs. Several handlers load the zone list or mail settings from the AdminDao
 * obtained from MyFactory under "adminDao", and turn an AppException into ERROR. Form handlers
 * create a 10-character random token and store it in session under a key specific to that form;
 * they also expose it through getToken.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;

import java.util.List;
import java.util.Map;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each request a fresh instance, so token, zones, mail and the other fields
 * hold only the current request's values.
 */
@Controller
@Scope("prototype")
public class AdminUIAction extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 1460961295753202202L;

	private final Log log = LogFactory.getLog(AdminUIAction.class);

	private String token;

	/**
	 * Framework-supplied through setSession; every handler reads it first, so it must be set
	 * before any handler runs.
	 */
	private Map<String, Object> session;

	private AdminBean admin;

	private List<ZoneBean> zones;

	private String version;

	private String author;

	private MailConfigBean mail;
	
	// backs the "_" request parameter (get_/set_)
	private String underscore;
	
	private String userName;
	
	private int zoneId;

	public String notFound() {
		return "notFound";
	}

	/**
	 * An admin who is already logged in skips the login page. Otherwise a new token overwrites any
	 * login token stored earlier in this session.
	 */
	public String getLoninUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			return "redirectAction";
		}
		token = AppUtil.getRandString(10);
		session.put(SessionMap.SESSION_ADMIN_LOGIN_TOKEN, token);
		return SUCCESS;
	}

	/**
	 * Fills admin, version, author and zones for the landing page. Version and author are looked
	 * up by the message keys sys_version and sys_author_email. If the zone lookup fails, the error
	 * is logged and ERROR is returned even though the admin is logged in.
	 */
	public String getLoninSuccessUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			admin = (AdminBean) bean;
			version = LocalUtil.getMessage("sys_version");
			author = LocalUtil.getMessage("sys_author_email");
			try {
				zones = new MyFactory<AdminDao>().creatDao("adminDao").getZones();
			} catch (AppException e) {
				log.error(e);
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	public String getSysAdminUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	/**
	 * mail is assigned only when getMailConf succeeds.
	 */
	public String getSysMailUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			try {
				mail = new MyFactory<AdminDao>().creatDao("adminDao").getMailConf();
			} catch (AppException e) {
				e.printStackTrace();
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	public String getSysZoneUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	public String getSysUserInfoManageUI() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			try {
				zones = new MyFactory<AdminDao>().creatDao("adminDao").getZones();
			} catch (AppException e) {
				e.printStackTrace();
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	/**
	 * getToken() returns the field assigned on the line before, so the session entry and the view
	 * get the same string.
	 */
	public String getSysChangeAdminFormUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			token = AppUtil.getRandString(10);
			session.put(SessionMap.SESSION_ADMIN_CHANGE_TOKEN, getToken());
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	public String getSysDatabaseUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			try {
				zones = new MyFactory<AdminDao>().creatDao("adminDao").getZones();
			} catch (AppException e) {
				e.printStackTrace();
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	/**
	 * Each call replaces the token stored under SESSION_GMREG_TOKEN, so only the most recently
	 * rendered form's value stays in session.
	 */
	public String getSysGMRegUserFormUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			token = AppUtil.getRandString(10);
			session.put(SessionMap.SESSION_GMREG_TOKEN, token);
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}
	
	/**
	 * Follows the same token pattern, under the SESSION_GMCHANG_USERPASSWORD key.
	 */
	public String getSysChangeUserPasswordUI() {
		Object bean = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (bean != null) {
			token = AppUtil.getRandString(10);
			session.put(SessionMap.SESSION_GMCHANG_USERPASSWORD, token);
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}
	
	public String getSysGMManageUI() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			try {
				zones = new MyFactory<AdminDao>().creatDao("adminDao").getZones();
			} catch (AppException e) {
				e.printStackTrace();
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}
	
	public String getSysPointCardManageUI() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			try {
				zones = new MyFactory<AdminDao>().creatDao("adminDao").getZones();
			} catch (AppException e) {
				e.printStackTrace();
				return ERROR;
			}
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}
	
	/**
	 * Follows the same token pattern, under SESSION_CREATPOINTCARD_TOKEN.
	 */
	public String getSysGMCreatPointCardUI(){
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if (sessionAdmin != null) {
			token = AppUtil.getRandString(10);
			session.put(SessionMap.SESSION_CREATPOINTCARD_TOKEN, token);
			return SUCCESS;
		} else {
			return "redirectAction";
		}
	}

	/**
	 * Stays null unless a login or form handler assigned it during this request.
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Called by Struts for SessionAware actions before the action method runs.
	 */
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public AdminBean getAdmin() {
		return admin;
	}

	public String getVersion() {
		return version;
	}

	public String getAuthor() {
		return author;
	}

	public MailConfigBean getMail() {
		return mail;
	}

	public List<ZoneBean> getZones() {
		return zones;
	}

	public String get_() {
		return underscore;
	}

	public void set_(String underscore) {
		this.underscore = underscore;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

}
