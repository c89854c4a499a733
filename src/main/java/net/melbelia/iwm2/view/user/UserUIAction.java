/*
 * Prepares the data that user-facing pages display, reading login state from the Struts session
 * map and loading details through UserService. Struts injects the session through setSession
 * before any action method runs, and every method except getErrorUI depends on it. Most methods
 * check for a user bean, and often a zone id, in the session. They then fill fields such as user,
 * userInfo, zones and position for the view, and some store a fresh random 10-character token
 * under a form-specific session key. Each returns SUCCESS, ERROR or "redirectAction", the last
 * when no user bean is in the session.
 */
package net.melbelia.iwm2.view.user;

import com.opensymphony.xwork2.ActionSupport;

import java.util.List;
import java.util.Map;

import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.domain.UserInfo;
import net.melbelia.iwm2.service.UserService;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

//用于页面显示的控制
@Controller
@Scope("prototype")
public class UserUIAction extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = -4526813863303564693L;

	private Map<String, Object> session;
	private String token;
	private String position;

	/**
	 * Built once per action instance by MyFactory under the name "userService"; under prototype
	 * scope each new action instance builds its own.
	 */
	private UserService service = new MyFactory<UserService>()
			.creatService("userService");

	public String getErrorUI() {
		return ERROR;
	}

	private List<ZoneBean> zones;

	private User user;

	private UserInfo userInfo;

	private int cash;
	private String zoneId;

	public String getRegisterUI() {
		try {
			setZones(service.getZones());
			// The same token is stored in the session under the registration key and exposed to
			// the page through getToken, so both sides hold one value.
			setToken(AppUtil.getRandString(10));
			session.put(SessionMap.SESSION_USERREG_TOKEN, token);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * Shows the result of a registration: the user bean stays in the session while the cash value
	 * is consumed. For example, a session cash of "500" yields cash 500; with no cash entry, cash
	 * keeps its default 0.
	 */
	public String getRegUserSuccessUI() {

		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		Object cash = session.get(SessionMap.SESSION_ZONE_CASH);
		if (userBean != null) {
			setUser((User) userBean);
			if (cash != null) {
				setCash(Integer.parseInt(cash.toString()));
			}
			// Removed whether or not it was present, so reloading this page shows cash 0.
			session.remove(SessionMap.SESSION_ZONE_CASH);
			return SUCCESS;
		}
		return "redirectAction";
	}

	public String getIfremLoginUI() {
		try {
			setZones(service.getZones());
			setToken(AppUtil.getRandString(10));
			session.put(SessionMap.SESSION_USER_LOGIN_TOKEN, token);
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}

	/**
	 * A user already in the session is sent to "redirectAction" instead of the login page.
	 */
	public String getUserLoginUI() {
		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		if (userBean != null) {
			return "redirectAction";
		}
		return SUCCESS;
	}

	/**
	 * Four outcomes: no user gives "redirectAction"; a user without a zone gives SUCCESS with no
	 * fields filled; a non-numeric zone id gives ERROR; a failure in the service calls gives ERROR
	 * after printing the stack trace.
	 */
	public String getUserMainUI() {
		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		Object zoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		if (userBean != null) {
			if (zoneId != null) {
				try {
					int zone = Integer.parseInt(zoneId.toString());
					setUser((User) userBean);
					setPosition("首页");
					try {

						// Runs before getUserInfo, so an exception from it skips loading info and
						// falls through to the ERROR return below.
						service.checkZoneId(zone);
						setUserInfo(service.getUserInfo(user, zone));
						setZoneId(zoneId.toString());
						return SUCCESS;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ERROR;
				} catch (NumberFormatException e) {
					return ERROR;
				}
			} else {
				return SUCCESS;
			}
		}
		return "redirectAction";
	}

	/**
	 * Needs all three session values, otherwise it returns "redirectAction". The zone id is parsed
	 * outside the try, so a non-numeric value throws NumberFormatException out of this method
	 * rather than returning ERROR.
	 */
	public String changePasswordSuccessUI() {
		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		Object zoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		Object password = session.get(SessionMap.SESSION_USER_PASSWORD);

		if (userBean != null && zoneId != null && password != null) {
			int zone = Integer.parseInt(zoneId.toString());
			try {
				setUserInfo(service.getUserInfo((User) userBean, zone));
				String dataString = password.toString();
				String showPassword = "";
				// Keeps the first three characters and puts one star for each later one:
				// "abc12345" becomes "abc*****", and a password of three characters or fewer is
				// shown unmasked.
				for (int i = 0; i < dataString.length(); i++) {
					if (i < 3) {
						showPassword = showPassword
								+ dataString.toCharArray()[i];
					} else {
						showPassword = showPassword + "*";
					}
				}

				userInfo.setShowPassword(showPassword);

				return SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
				return ERROR;
			}
		}
		return "redirectAction";
	}

	/**
	 * Any exception, including a bad zone id, returns ERROR without printing the stack trace.
	 */
	public String getBindIdcard() {
		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		Object zoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		if (userBean != null && zoneId != null) {
			try {
				setUserInfo(service.getUserInfo((User) userBean,
						Integer.parseInt(zoneId.toString())));
				setPosition("证件绑定");
				setToken(AppUtil.getRandString(10));
				session.put(SessionMap.SESSION_USER_BINDIDCARD_TOKEN, token);
				return SUCCESS;
			} catch (Exception e) {
				return ERROR;
			}
		}
		return "redirectAction";
	}

	/**
	 * 登出
	 * @return
	 */
	public String getLoginOutUI(){
		// Removes every session entry, including the user bean and any pending form tokens, so
		// later pages treat the visitor as logged out.
		session.clear();
		return SUCCESS;
	}
	
	/**
	 * 返回邮箱绑定页面信息
	 */
	public String getBindEamil(){
		// Same flow as getBindIdcard, but with the email-binding position label and session token
		// key.
		Object userBean = session.get(SessionMap.SESSION_USER_BEAN);
		Object zoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		if (userBean != null && zoneId != null) {
			try {
				setUserInfo(service.getUserInfo((User) userBean,
						Integer.parseInt(zoneId.toString())));
				setPosition("邮箱绑定");
				setToken(AppUtil.getRandString(10));
				session.put(SessionMap.SESSION_USER_BINDEMAIL_TOKEN, token);
				return SUCCESS;
			} catch (Exception e) {
				return ERROR;
			}
		}
		return "redirectAction";
	}
	
	/**
	 * Stores the map Struts supplies; the action methods read it directly and would fail with a
	 * NullPointerException if this had not been called.
	 */
	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public String getToken() {
		return token;
	}

	private void setToken(String token) {
		this.token = token;
	}

	public List<ZoneBean> getZones() {
		return zones;
	}

	private void setZones(List<ZoneBean> zones) {
		this.zones = zones;
	}

	public User getUser() {
		return user;
	}

	private void setUser(User user) {
		this.user = user;
	}

	public int getCash() {
		return cash;
	}

	private void setCash(int cash) {
		this.cash = cash;
	}

	public String getPosition() {
		return position;
	}

	private void setPosition(String position) {
		this.position = position;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	private void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getZoneId() {
		return zoneId;
	}

	private void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

}
