/*
 * Holds the string keys under which actions put values into and read them from the HTTP session
 * map. For example, AdminLoginAction checks SESSION_ADMIN_LOGIN_TOKEN against the submitted form
 * and stores the logged-in admin under SESSION_ADMIN_BEAN.
 */
package net.melbelia.iwm2.utils;

/**
 * Each value is the literal attribute name in the session, so renaming one strands anything
 * already stored under the old string in live sessions. Constant names and their strings do not
 * always match letter for letter: SESSION_USERREG_TOKEN maps to session_usereg_token, and
 * SESSION_PAY_TOKEN_ maps to session_pay_image_token.
 */
public class SessionMap {
	// 管理信息登录口令
	public static String SESSION_ADMIN_LOGIN_TOKEN = "session_admin_login_token";
	// administrator 基本信息
	public static String SESSION_ADMIN_BEAN = "session_admin_bean";
	// administrator修改口令
	public static String SESSION_ADMIN_CHANGE_TOKEN = "session_admin_change_token";
	// administrator注册GM账号
	public static String SESSION_GMREG_TOKEN = "session_gmreg_token";
	// administrator修改GM密码
	public static String SESSION_GMCHANG_USERPASSWORD = "session_gmchang_userpassword";
	// administrator点卡生成口令
	public static String SESSION_CREATPOINTCARD_TOKEN = "session_creatpointcard_token";
	
	// user注册口令
	public static String SESSION_USERREG_TOKEN = "session_usereg_token";
	// user注册随机数
	public static String SESSION_USERREG_RAND = "session_usereg_rand";
	// user基本信息
	public static String SESSION_USER_BEAN = "session_user_bean";
	// surl充值 区的基本信息 - zonebean，用于验证 返回的登入表单 zoneid
	public static String SESSION_ZONE_CASH = "session_zone_cash";
	// user登入口令
	public static String SESSION_USER_LOGIN_TOKEN = "session_user_login_token";
	// user首要区
	public static String SESSION_USER_MAIN_ZONE_ID = "session_user_main_zone_id";
	// user绑定实名口令
	public static String SESSION_USER_BINDIDCARD_TOKEN = "session_user_bindidcard_token";
	// user密码修改 或 激活账户码 给玩家发送邮件码验证
	public static String SESSION_USER_MAILRAND = "session_user_mailrand";
	// user注册用户的密码
	public static String SESSION_USER_PASSWORD = "session_user_password";
	// user绑定口令
	public static String SESSION_USER_BINDEMAIL_TOKEN = "session_user_bindemail_token";
	
	// user 在pay页面的验证码
	public static String SESSION_PAY_IMAGE_RAND = "session_pay_image_rand";
	// user 在pay页面 生成token
	public static String SESSION_PAY_TOKEN_ = "session_pay_image_token";
	
	// 充值成功标识
	public static String SESSION_PAY_SUCCESS_INFO = "session_pay_success_info";
}
