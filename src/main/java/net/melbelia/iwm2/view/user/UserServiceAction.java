/*
 * Struts2 action that backs the account pages with JSON replies: name checks, captcha checks,
 * registration, mail codes, password change, login, nickname, ID card binding and email binding.
 * Request fields are bound onto the UserFromBean model and zoneId, and each action validates them,
 * compares one-time tokens and codes held in the session, then calls UserService. The session is
 * the shared state between calls: earlier page loads or actions store tokens and codes there, and
 * later actions read them. Every action returns SUCCESS and reports its outcome only through the
 * success and message keys of the data object.
 */
package net.melbelia.iwm2.view.user;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.domain.UserInfo;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.service.UserService;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each lookup a new instance, so the per-request fields model, zoneId and
 * data are not shared between requests.
 */
@Controller
@Scope("prototype")
public class UserServiceAction extends ActionSupport implements SessionAware,ModelDriven<UserFromBean> {
	private static final long serialVersionUID = -1406597099645453802L;
	/**
	 * Login, password-change, nickname and binding successes are logged here with the caller's
	 * remote address.
	 */
	private final Log log = LogFactory.getLog(UserServiceAction.class);
	/**
	 * Created lazily by getModel, which the ModelDriven interceptor calls so request parameters
	 * can be bound onto it before an action runs.
	 */
	private UserFromBean model;
	/**
	 * Injected by the framework through setSession; all tokens, codes and the logged-in User live
	 * here.
	 */
	private Map<String, Object> session;
	/**
	 * Raw zone id from the request. Actions parse it themselves, so a missing or non-numeric value
	 * becomes a NumberFormatException rather than a binding error.
	 */
	private String zoneId;
	/**
	 * Reply built by each action and exposed through getData.
	 */
	private JSONObject data;

	/**
	 * Built at construction by MyFactory rather than by Spring injection.
	 */
	private UserService service = new MyFactory<UserService>().creatService("userService");

	/**
	 * Reports success true only when the name passes the model's format check and is not yet
	 * stored in the zone. checkUserName2 uses the same checks with the meaning flipped.
	 */
	public String checkUserName() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			model.checkUserName();
			try {
				// The zone id is parsed inside the inner try, so a bad value such as "abc" is
				// reported through the generic catch with the parser's own message.
				if (service.isUserInDataBase(model, Integer.parseInt(zoneId))) {
					jsonMap.put("success", false);
					jsonMap.put("message", "该账号已被注册");
				} else {
					jsonMap.put("success", true);
					jsonMap.put("message", "账号可用");
				}

			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}

		} catch (LocalMessageException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", e.getMessage());
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 判断用户是否注册过
	 */
	public String checkUserName2() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			model.checkUserName();
			try {
				if (service.isUserInDataBase(model, Integer.parseInt(zoneId))) {
					jsonMap.put("success", true);
					jsonMap.put("message", "验证通过");
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "该账号未注册，请先注册1");
				}

			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}

		} catch (LocalMessageException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", e.getMessage());
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Lets the page check the registration captcha early. It does not consume the stored code, so
	 * userRegster can check it again.
	 */
	public String checkRandCode() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			model.checkRandCode();
			// A missing session code means none was issued or it was already removed by a
			// successful registration.
			Object sessionRand = session.get(SessionMap.SESSION_USERREG_RAND);
			if (sessionRand != null) {
				// Case-insensitive: a typed "ab3k" matches a stored "AB3K" because both sides are
				// upper-cased before the compare.
				if (model.getRandCode().toUpperCase().compareTo(sessionRand.toString().toUpperCase()) == 0) {
					jsonMap.put("success", true);
					jsonMap.put("message", "验证通过");
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "验证码错误");
				}
			} else {
				jsonMap.put("success", false);
				jsonMap.put("message", "验证码已过期，请刷新页面。");
			}
		} catch (LocalMessageException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", e.getMessage());
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Registration. In order, it checks the zone, validates the form, then the page token, then
	 * the captcha, and finally that the name is free. Each failure gives its own message and
	 * leaves the session unchanged.
	 */
	public String userRegster() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			// A null or non-numeric zoneId lands in the outer NumberFormatException handler with a
			// zone-data message.
			int localZoneId = Integer.parseInt(zoneId);
			try {
				service.checkZoneId(localZoneId);
				model.regsterValidata();
				Object sessionToken = session.get(SessionMap.SESSION_USERREG_TOKEN);
				if (sessionToken != null) {
					// compareTo returning 0 is an exact string match. The token ties the post to a
					// page that stored it in the session.
					if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						Object sessionRand = session.get(SessionMap.SESSION_USERREG_RAND);
						if (sessionRand != null) {
							if (model.getRandCode().toUpperCase()
									.compareTo(sessionRand.toString().toUpperCase()) == 0) {
								if (!service.isUserInDataBase(this.model, localZoneId)) {
									service.regUser(model, localZoneId);
									// Removing both the code and the token after success means a
									// replay of the same form fails the token or code check
									// instead of registering again.
									session.remove(SessionMap.SESSION_USERREG_RAND);
									session.remove(SessionMap.SESSION_USERREG_TOKEN);
									// Registration also logs the user in by placing the stored
									// User, zone value and zone id in the session. The zone id is
									// stored as the raw string here.
									session.put(SessionMap.SESSION_USER_BEAN,
											service.getUser(model, localZoneId));
									session.put(SessionMap.SESSION_ZONE_CASH ,service.getZoneGe(localZoneId));
									session.put(SessionMap.SESSION_USER_MAIN_ZONE_ID ,zoneId);
									jsonMap.put("success", true);
									jsonMap.put("message", "恭喜你注册成功");
									log.info("IP>>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>成功注册了账号："+model.getName());
								} else {
									jsonMap.put("success", false);
									jsonMap.put("message", "该用户已存在");
								}
							} else {
								jsonMap.put("success", false);
								jsonMap.put("message", "验证码错误");
							}
						} else {
							jsonMap.put("success", false);
							jsonMap.put("message", "验证码已过期请刷新页面");
						}
					} else {
						jsonMap.put("success", false);
						jsonMap.put("message", "系统繁忙中请稍后、刷新页面");
					}
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "页面过期请刷新页面");
				}
			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} catch (NumberFormatException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", "分区数据错误请刷新页面");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * First step of a password reset. It validates the name, checks the zone, asks the service to
	 * mail a code, and remembers which name the code was sent for.
	 */
	public String userGetMailRand() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			int localZoneId = Integer.parseInt(zoneId);
			try {
				model.validataGetMailRand();
				try {
					service.checkZoneId(localZoneId);
					String code = service.sendMailRand(model.getName(), localZoneId);
					// Stored as {name, code} so isMailRandFor can later reject a code used with a
					// different name. A new request overwrites any earlier pair.
					session.put(SessionMap.SESSION_USER_MAILRAND, new String[] { model.getName(), code });
					jsonMap.put("success", true);
					jsonMap.put("message", "验证码已发送，请及时查收！");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", e.getMessage());
					e.printStackTrace();
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}

		} catch (NumberFormatException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", "分区数参数错误请刷新页面");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Second step of a password reset. It needs the registration token and the mail-code pair from
	 * userGetMailRand, both present in the session.
	 */
	public String userChangePasswd() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			int localZoneId = Integer.parseInt(zoneId);
			try {
				model.validataChangePasswd();
				Object sessionToken = session.get(SessionMap.SESSION_USERREG_TOKEN);
				Object sessionRand = session.get(SessionMap.SESSION_USER_MAILRAND);
				if (sessionToken != null && sessionRand != null) {

					if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						// The name and code must both match the stored pair exactly, with no case
						// folding, unlike the captcha.
						if (isMailRandFor(sessionRand, model.getName(), model.getRandCode())) {
							try {
								// On success the user is logged in with the new password and zone
								// id. Here the zone id is stored as an int, unlike the string
								// stored by userRegster and userLogin.
								service.changePassword(model, localZoneId);
								session.put(SessionMap.SESSION_USER_BEAN,
										service.getUser(model, localZoneId));
								session.put(SessionMap.SESSION_USER_PASSWORD, model.getPasswd());
								session.put(SessionMap.SESSION_USER_MAIN_ZONE_ID,localZoneId );
								// Clearing the code and token makes each mailed code usable once.
								session.remove(SessionMap.SESSION_USER_MAILRAND);
								session.remove(SessionMap.SESSION_USERREG_TOKEN);
								jsonMap.put("success", true);
								jsonMap.put("message", "密码修改成功请用新密码登录游戏");
								log.info("用户："+model.getName()+">>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>成功修改了密码");
							} catch (Exception e) {
								jsonMap.put("success", false);
								jsonMap.put("message", e.getMessage());
							}
						} else {
							// A wrong code discards the stored pair, so every guess costs a new
							// mail. A retry hits the "expired" branch.
							session.remove(SessionMap.SESSION_USER_MAILRAND);
							jsonMap.put("success", false);
							jsonMap.put("message", "验证码错误！");
						}
					} else {
						jsonMap.put("success", false);
						jsonMap.put("message", "亲！慢点，服务器有点迟钝...");
					}
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "页面过期，或验证码过期，请刷新页面后从新获取");
				}

			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}

		} catch (NumberFormatException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", "分区数参数错误请刷新页面");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Login uses its own token key, separate from the registration token, and leaves it in the
	 * session after success.
	 */
	public String userLogin() {
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			int localZoneId = Integer.parseInt(zoneId);
			try {
				model.loginValidata();
				Object sessionToken = session.get(SessionMap.SESSION_USER_LOGIN_TOKEN);
				if (sessionToken != null) {
					if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						try {
							service.checkZoneId(localZoneId);
							// The existence check runs before the password check, so an unknown
							// name gets its own message rather than the generic wrong-password
							// one.
							if (service.isUserInDataBase(model, localZoneId)) {
								if (service.userLogin(model, localZoneId)) {
									session.put(SessionMap.SESSION_USER_BEAN, service.getUser(model, localZoneId));
									session.put(SessionMap.SESSION_USER_MAIN_ZONE_ID,zoneId );
									// The success reply carries no message key.
									jsonMap.put("success", true);
									log.info("用户："+model.getName()+">>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>处登录网站");
								} else {
									jsonMap.put("success", false);
									jsonMap.put("message", "用户名或密码错误");
								}
							} else {
								jsonMap.put("success", false);
								jsonMap.put("message", "用户未注册，请先注册用户");
							}
						} catch (Exception e) {
							jsonMap.put("success", false);
							jsonMap.put("message", e.getMessage());
						}
					} else {
						jsonMap.put("success", false);
						jsonMap.put("message", "亲！请稍后...");
					}
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "页面过期请刷新页面！");
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} catch (NumberFormatException e) {
			jsonMap.put("success", false);
			jsonMap.put("message", "分区数据错误请刷新页面");
		}

		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 设置昵称
	 */
	public String userSetNic() {
		Map<String, Object> jsonMap = new HashMap<>();
		Object sessionUser = session.get(SessionMap.SESSION_USER_BEAN);
		Object sessionZoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		if (sessionUser != null) {
			User user = (User) sessionUser;
			if (sessionZoneId != null) {
				// toString handles both stored forms of the zone id: the string put by login or
				// registration and the Integer put by password change.
				int localZoneId = Integer.parseInt(sessionZoneId.toString());

				try {
					model.checkNic();
					// The session User is changed before the database update, so if updeteUserDb
					// throws, the in-session object already holds the new prompt.
					user.setPrompt(model.getPrompt());
					try {
						service.updeteUserDb(user, localZoneId);
						jsonMap.put("success", true);
						session.put(SessionMap.SESSION_USER_BEAN, user);
						log.info("用户："+user.getName()+">>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>处设置昵称成功");
					} catch (Exception e) {
						jsonMap.put("success", false);
						jsonMap.put("message", e.getMessage());
					}

				} catch (LocalMessageException e) {
					jsonMap.put("success", false);
					jsonMap.put("message", e.getMessage());
				}
			} else {
				jsonMap.put("success", false);
				jsonMap.put("message", "页面过期请重新登录");
			}

		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", "未登录、请先登录！");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Needs a logged-in user, a zone id and a bind token issued for this page. A missing value of
	 * any of the three gives the same not-logged-in message.
	 */
	public String userBindIdCard() {
		Map<String, Object> jsonMap = new HashMap<>();
		Object sessionUser = session.get(SessionMap.SESSION_USER_BEAN);
		Object sessionZoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		Object sessionToken = session.get(SessionMap.SESSION_USER_BINDIDCARD_TOKEN);
		if (sessionUser != null && sessionZoneId != null && sessionToken != null) {
			User user = (User) sessionUser;
			int localZoneId = Integer.parseInt(sessionZoneId.toString());
			try {
				model.validateBindIdCard();
				if (model.getToken().compareTo(sessionToken.toString()) == 0) {
						// As with the nickname, the session User is changed in place before the
						// update is attempted.
						user.setIdnumber(model.getIdnumber());
						user.setTruename(model.getTruename());
						try {
							service.updeteUserDb(user, localZoneId);
							session.put(SessionMap.SESSION_USER_BEAN, user);
							log.info("用户："+user.getName()+"从>>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>处成功绑定了身份信息");
							// The bind token is removed only after a successful update, so a
							// failed update can be resubmitted with the same token.
							session.remove(SessionMap.SESSION_USER_BINDIDCARD_TOKEN);
							jsonMap.put("success", true);
							jsonMap.put("message", "恭喜你绑定身份信息成功");
						} catch (Exception e) {
							jsonMap.put("success", false);
							jsonMap.put("message", e.getMessage());
						}	
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "亲！系统木讷，反应不过来，请稍后...");
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", "未登录、或页面过期，请重新登陆");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Sends a code to the new address through the two-string sendMailRand overload. The {email,
	 * code} pair shares the session key used for password-reset codes, so it replaces any pending
	 * reset code.
	 */
	public String userBindEmailRand() {
		Map<String, Object> jsonMap = new HashMap<>();
		Object sessionUser = session.get(SessionMap.SESSION_USER_BEAN);
		if (sessionUser != null) {
			User user = (User) sessionUser;
			try {
				model.validataBindEmailRand();
				try {
					String code = service.sendMailRand(model.getEmail(), user.getName());
					session.put(SessionMap.SESSION_USER_MAILRAND, new String[] { model.getEmail(), code });
					jsonMap.put("success", true);
					jsonMap.put("message", "验证码已发送至新邮箱地址");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", e.getMessage());
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", "未登录、或页面过期，请重新登陆");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Binding an email needs the pair from userBindEmailRand, a bind-email token, a logged-in user
	 * and a zone id.
	 */
	public String userBindEmail() {
		Map<String, Object> jsonMap = new HashMap<>();
		Object sessionUser = session.get(SessionMap.SESSION_USER_BEAN);
		Object sessionZoneId = session.get(SessionMap.SESSION_USER_MAIN_ZONE_ID);
		Object sessionRand = session.get(SessionMap.SESSION_USER_MAILRAND);
		Object sessionToken = session.get(SessionMap.SESSION_USER_BINDEMAIL_TOKEN);
		if (sessionUser != null && sessionZoneId != null && sessionToken != null && sessionRand != null) {
			User user = (User) sessionUser;
			int localZoneId = Integer.parseInt(sessionZoneId.toString());
			try {
				model.validataBindEmail();
				if (model.getToken().compareTo(sessionToken.toString()) == 0) {
					if (isMailRandFor(sessionRand, model.getEmail(), model.getRandCode())) {
						try {
							UserInfo info = service.getUserInfo(user, localZoneId);
							// The email changes only if the service reports an ID card already
							// bound. Otherwise the code stays in the session for a retry once the
							// card is bound.
							if (info.isIdCardBind()) {
								user.setEmail(model.getEmail());
								service.updeteUserDb(user, localZoneId);
								session.remove(SessionMap.SESSION_USER_MAILRAND);
								jsonMap.put("success", true);
								log.info("用户："+user.getName()+">>>"+ServletActionContext.getRequest().getRemoteAddr()+">>>成功绑定了邮箱");
							} else {
								jsonMap.put("success", false);
								jsonMap.put("message", "绑定证件后才能修改邮箱");
							}
						} catch (Exception e) {
							jsonMap.put("success", false);
							jsonMap.put("message", e.getMessage());
						}
					} else {
						session.remove(SessionMap.SESSION_USER_MAILRAND);
						jsonMap.put("success", false);
						jsonMap.put("message", "验证码错误");
					}
				} else {
					jsonMap.put("success", false);
					jsonMap.put("message", "亲！系统木讷，反应不过来，请稍后...");
				}
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", "未登录、或页面过期，请重新登陆");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * Checks a session value stored as {address or name, code}. Any other shape, a length other
	 * than two, or a null part yields false. For example, {"bob", "1234"} accepts ("bob", "1234")
	 * but rejects ("alice", "1234").
	 */
	private static boolean isMailRandFor(Object sessionRand, String name, String randCode) {
		if (!(sessionRand instanceof String[])) {
			return false;
		}
		String[] pair = (String[]) sessionRand;
		return pair.length == 2 && pair[0] != null && pair[0].equals(name)
				&& pair[1] != null && pair[1].equals(randCode);
	}

	@Override
	public UserFromBean getModel() {
		if (model == null) {
			model = new UserFromBean();
		}
		return model;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public JSONObject getData() {
		return data;
	}

	/**
	 * Private, so the JSON reply can be set only by the actions in this class.
	 */
	private void setData(JSONObject data) {
		this.data = data;
	}
}
