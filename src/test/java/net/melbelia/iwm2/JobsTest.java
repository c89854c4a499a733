/*
 * Exercises the site end to end by creating the Struts actions directly, without a servlet
 * container, and calling their methods against zone 16 and its database. Every test hands one
 * shared session map to each action through setSession. It also plants in that map the tokens and
 * captcha codes that the actions compare with the submitted form, so no page or image has to be
 * requested first. Results are read back from the actions' JSON data or param maps, from the zone
 * database through DbUtlis, and from mail files under /tmp/iwm2/maildir/new. The last test parses
 * struts.xml against the Spring context to check every action mapping and each UI action's result.
 */
package net.melbelia.iwm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.melbelia.iwm2.base.RoleService;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.service.impl.AdminServiceImpl;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.DbUtlis;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.admin.AdminLoginAction;
import net.melbelia.iwm2.view.admin.AdminPointCardAction;
import net.melbelia.iwm2.view.admin.AdminRegUserAction;
import net.melbelia.iwm2.view.admin.AdminServiceAction;
import net.melbelia.iwm2.view.admin.AdminUIAction;
import net.melbelia.iwm2.view.admin.AdminUsersAction;
import net.melbelia.iwm2.view.admin.AdminZonesAction;
import net.melbelia.iwm2.view.admin.UpdateAdminAction;
import net.melbelia.iwm2.view.admin.UpdateMailAction;
import net.melbelia.iwm2.view.admin.UpdateZoneDatabaseAction;
import net.melbelia.iwm2.view.admin.beans.GMRegUserFromBean;
import net.melbelia.iwm2.view.pay.PayServiceAction;
import net.melbelia.iwm2.view.user.UserServiceAction;
import net.melbelia.iwm2.view.user.UserUIAction;
import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Before;
import org.springframework.beans.BeanUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.xml.sax.InputSource;
import org.junit.Test;

import com.opensymphony.xwork2.ActionContext;

/** Runs the jobs through the actions against the stand-ins that stubs/start.sh starts (zone 16). */
public class JobsTest {
	/**
	 * JUnit creates a new instance for each test method, so each test starts with an empty map.
	 * Actions that log out or change the admin account clear this very map, which is what the
	 * isEmpty() checks observe.
	 */
	private final Map<String, Object> session = new HashMap<String, Object>();
	/**
	 * The clock modulo 100000000 keeps the name short: at 1700000012345 ms it is t12345, and it is
	 * at most t plus eight digits, inside the 16-character limit of checkUserName.
	 */
	private final String name = "t" + System.currentTimeMillis() % 100000000;
	/**
	 * Holds the last code mailedCode found, so a test can retry with the real code after a wrong
	 * guess.
	 */
	private String mailed;

	@Before
	public void request() {
		// ServletActionContext keeps the request inside the current ActionContext, so a context
		// must exist before the request is set.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> "127.0.0.1"));
	}

	@Test
	public void adminLogsInWithTheShippedAdminOnly() {
		// A wrong password must fail before the shipped admin account logs in; only the successful
		// login leaves an admin bean in the session.
		assertEquals(false, adminLogin("admin", "wrong"));
		assertEquals(true, adminLogin("admin", "admin"));
		assertNotNull(session.get(SessionMap.SESSION_ADMIN_BEAN));
		AdminServiceAction logout = new AdminServiceAction();
		logout.setSession(session);
		// loginOut must empty the whole session, not only remove the admin bean.
		logout.loginOut();
		assertTrue(session.isEmpty());
	}

	@Test
	public void zonesAreFoundThroughTheAdminService() throws Exception {
		AdminServiceImpl service = new AdminServiceImpl();
		// Lookup by id and lookup by name must agree on zone 16.
		assertEquals("测试一区", service.getZoneById(16).getName());
		assertEquals(16, service.getZoneByName("测试一区").getId());
	}

	@Test
	public void playerRegistersChangesPasswordByMailAndPaysWithACard() throws Exception {
		UserServiceAction user = userAction();
		// These values are what the register page and RandImageAction.userRand would leave in the
		// session; the form then echoes the token and types a captcha.
		session.put(SessionMap.SESSION_USERREG_TOKEN, "tok");
		session.put(SessionMap.SESSION_USERREG_RAND, "AB12");
		user.getModel().setName(name);
		user.getModel().setPasswd("secret1");
		user.getModel().setRePassword("secret1");
		user.getModel().setEmail(name + "@mail.test");
		user.getModel().setQq("12345");
		user.getModel().setToken("tok");
		// A wrong captcha is reported and the registration is refused, while the name still checks
		// as free.
		user.getModel().setRandCode("ZZ99");
		user.checkRandCode();
		assertEquals("验证码错误", user.getData().get("message"));
		user.userRegster();
		assertEquals(false, user.getData().get("success"));
		user.checkUserName();
		assertEquals("账号可用", user.getData().get("message"));
		// With the matching captcha the account is created, after which checkUserName reports the
		// name as taken and checkUserName2 reports success.
		user.getModel().setRandCode("AB12");
		user.userRegster();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		user.checkUserName();
		assertEquals("该账号已被注册", user.getData().get("message"));
		user.checkUserName2();
		assertEquals(true, user.getData().get("success"));

		user = changePasswordByMail("000000");
		assertEquals("验证码错误！", user.getData().get("message"));
		// Retrying the same action with the real code still fails; only a fresh request with a new
		// code, below, changes the password.
		user.getModel().setRandCode(mailed);
		user.userChangePasswd();
		assertEquals(false, user.getData().get("success"));
		user = changePasswordByMail(null);
		assertEquals(user.getData().toString(), true, user.getData().get("success"));

		// Dropping all session state before login makes the player a new visitor who must
		// authenticate with the changed password.
		session.clear();
		user = login("secret2");
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		// The logged-in account's id links the payment to its usecashlog row at the end.
		int uid = ((User) session.get(SessionMap.SESSION_USER_BEAN)).getId();

		AdminPointCardAction admin = new AdminPointCardAction();
		admin.setSession(session);
		// An AdminBean in the session is enough for the admin actions in these tests; its password
		// field is not the stored hash.
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		admin.setZoneId("16");
		// The result is not checked, so a pointCard table left from an earlier run does not stop
		// the test.
		admin.adminCreatPointCardTable();
		admin.getModel().setNum(1);
		admin.getModel().setCardNumLength(12);
		admin.getModel().setPasswordLength(12);
		admin.getModel().setCash(100);
		admin.getModel().setPay(100);
		// A one-letter counTxt is refused; the two-letter WM is accepted below.
		admin.getModel().setCounTxt("T");
		admin.getModel().setToken("tok");
		admin.adminCreatPointCard();
		assertEquals("包含字符必须在是2至4位", admin.getParam().get("message"));
		admin.getModel().setCounTxt("WM");
		admin.adminCreatPointCard();
		assertEquals(admin.getParam().toString(), true, admin.getParam().get("success"));
		// The newest card is read straight from the table; LIMIT is MySQL syntax, so zone 16 must
		// be a MySQL zone.
		try (Connection conn = DbUtlis.getInstance().getConnection(16);
				ResultSet rs = conn.createStatement().executeQuery(
						"SELECT cardnum, password FROM pointCard ORDER BY id DESC LIMIT 1")) {
			assertTrue(rs.next());
			PayServiceAction pay = new PayServiceAction();
			pay.setSession(session);
			// Pay captcha and token are planted as RandImageAction.payRand and the pay page would
			// leave them.
			session.put(SessionMap.SESSION_PAY_IMAGE_RAND, "CD34");
			session.put(SessionMap.SESSION_PAY_TOKEN_, "tok");
			pay.getModel().setZoneId("16");
			pay.getModel().setUserName(name);
			pay.getModel().setUserName2(name);
			pay.getModel().setCardnum(rs.getString(1));
			pay.getModel().setPassword(rs.getString(2));
			pay.getModel().setRandCode("CD34");
			pay.getModel().setToken("tok");
			// Name check and captcha check run on their own before the pay itself.
			pay.checkUserName();
			assertEquals(true, pay.getData().get("success"));
			pay.checkRandCode();
			assertEquals(true, pay.getData().get("success"));
			pay.payPointCard();
			assertEquals(pay.getData().toString(), true, pay.getData().get("success"));
			// The card was made with cash and pay of 100 each, and the log row holds 10000;
			// compare the admin test, where a cash of 5 is logged as 500.
			ResultSet log = conn.createStatement().executeQuery("SELECT cash FROM usecashlog WHERE userid=" + uid);
			assertTrue(log.next());
			assertEquals(10000, log.getInt(1));
		}
	}

	/** Asks for a mailed code (kept in mailed) and changes the password with the guess, or with the code. */
	private UserServiceAction changePasswordByMail(String guess) throws Exception {
		UserServiceAction user = userAction();
		user.getModel().setName(name);
		// The first action only triggers the mail; mailedCode then deletes the matching file, so
		// the next request waits for a newer mail.
		user.userGetMailRand();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		mailed = mailedCode(name + "@mail.test");
		// A fresh token is planted after the code request, for the change attempt.
		session.put(SessionMap.SESSION_USERREG_TOKEN, "tok");
		user = userAction();
		user.getModel().setName(name);
		user.getModel().setPasswd("secret2");
		user.getModel().setRePassword("secret2");
		user.getModel().setToken("tok");
		user.getModel().setRandCode(guess != null ? guess : mailed);
		user.userChangePasswd();
		return user;
	}

	@Test
	public void adminChangesItsAccountAndTheMailSettings() throws Exception {
		AdminDaoImpl dao = new AdminDaoImpl();
		// Kept before any change so the finally block can restore the mail settings even when an
		// assertion fails.
		MailConfigBean mail = dao.getMailConf();
		try {
			UpdateAdminAction change = new UpdateAdminAction();
			change.setSession(session);
			// The session holds the admin read from manage.xml, as it would after a login.
			session.put(SessionMap.SESSION_ADMIN_BEAN, dao.getAdmin());
			session.put(SessionMap.SESSION_ADMIN_CHANGE_TOKEN, "tok");
			change.getModel().setToken("tok");
			change.getModel().setName("admin2");
			change.getModel().setPassword("newpass");
			// Mismatched repeat password first; the message must equal LocalUtil's
			// error_repassword_check text.
			change.getModel().setRepassword("other1");
			change.execute();
			assertEquals(LocalUtil.getMessage("error_repassword_check"), JSONObject.fromObject(change.getParam()).get("message"));
			change.getModel().setRepassword("newpass");
			change.execute();
			assertEquals(change.getParam(), true, JSONObject.fromObject(change.getParam()).get("success"));
			// A successful change empties the session, so the new name and password must log in
			// again.
			assertTrue(session.isEmpty());
			assertEquals(true, adminLogin("admin2", "newpass"));

			UpdateMailAction update = new UpdateMailAction();
			update.setSession(session);
			update.getModel().setProtocol(mail.getProtocol());
			update.getModel().setUser(mail.getUser());
			update.getModel().setPassword(mail.getPassword());
			update.getModel().setTitle("新标题");
			// Host is not set yet, so the update is refused with error_mail_host_null; it succeeds
			// once the old host is filled in, and the new title is then read back from the stored
			// settings.
			update.execute();
			assertEquals(LocalUtil.getMessage("error_mail_host_null"), JSONObject.fromObject(update.getParam()).get("message"));
			update.getModel().setHost(mail.getHost());
			update.execute();
			assertEquals(true, JSONObject.fromObject(update.getParam()).get("success"));
			assertEquals("新标题", dao.getMailConf().getTitle());
		} finally {
			// Puts back the original account in its stored form, the MD5 of name followed by
			// password, so other tests can log in as before.
			dao.updateAdmin(new AdminBean("admin", AppUtil.StrMD5("adminadmin")));
			dao.updateMailConf(mail);
		}
	}

	@Test
	public void adminCopiesPagesUpdatesAndRemovesAZoneAndItsDatabaseSettingsTakeEffect() throws Exception {
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		AdminZonesAction zones = new AdminZonesAction();
		zones.setSession(session);
		zones.setZoneId("16");
		// Copies zone 16 into a new zone; the list then holds two zones with the copy second,
		// which the id at index 1 relies on.
		zones.addZone();
		assertEquals(true, zones.getParam().get("success"));
		AdminDaoImpl dao = new AdminDaoImpl();
		int copy = dao.getZones().get(1).getId();
		try {
			// One row per page: page 2 holds only the copy while total still counts both zones.
			zones.setRows("1");
			zones.setPage("2");
			zones.getZoneList();
			assertEquals(2, zones.getParam().get("total"));
			assertEquals(1, zones.getParam().getJSONArray("rows").size());
			assertEquals(copy, zones.getParam().getJSONArray("rows").getJSONObject(0).get("id"));
			zones.setPage("1");
			zones.getZoneList();
			assertEquals(1, zones.getParam().getJSONArray("rows").size());
			zones.getModel().setId(copy);
			zones.getModel().setName("测试二区");
			zones.getModel().setRoleServiceUrl("127.0.0.1:29000");
			zones.getModel().setRegSw(true);
			zones.updateBaseZone();
			assertEquals("测试二区", dao.getZoneById(copy).getName());
			zones.setZoneId(String.valueOf(copy));
			zones.getZoneDatabase();
			JSONObject database = zones.getParam().getJSONObject("database");
			assertEquals("wm_data", database.get("dname"));
			// A connection from the copy's pool must really open the catalog its settings name.
			try (Connection conn = DbUtlis.getInstance().getConnection(copy)) {
				assertEquals("wm_data", conn.getCatalog());
			}

			UpdateZoneDatabaseAction update = new UpdateZoneDatabaseAction();
			update.setSession(session);
			update.setZoneId(copy);
			// Starts from the copy's stored database settings and changes only the database name,
			// so the other connection settings stay valid.
			BeanUtils.copyProperties(dao.getZoneById(copy).getData(), update.getModel());
			update.getModel().setDname("information_schema");
			update.execute();
			assertEquals(true, update.getParam().get("success"));
			// The new catalog shows up only if saving discarded the copy's cached pool, since
			// DbUtlis otherwise keeps handing out the pool built from the old settings.
			try (Connection conn = DbUtlis.getInstance().getConnection(copy)) {
				assertEquals("information_schema", conn.getCatalog());
			}
			// Without a zone id, removeZone must refuse.
			zones.setZoneId(null);
			zones.removeZone();
			assertEquals(false, zones.getParam().get("success"));
		} finally {
			// Removes the copy even after a failure, so only zone 16 is left for the other tests,
			// as the last assertion checks.
			zones.setZoneId(String.valueOf(copy));
			zones.removeZone();
		}
		assertEquals(1, dao.getZones().size());
	}

	@Test
	public void adminRegistersAUserAndManagesItsPasswordCashAndGmRights() throws Exception {
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		// The admin registration returns the new account's id, which the user management calls
		// below act on.
		int uid = adminRegisters("secret1");
		AdminRegUserAction again = new AdminRegUserAction();
		again.setSession(session);
		fill(again.getModel(), SessionMap.SESSION_GMREG_TOKEN, "secret1");
		// Registering the same name again must give the info_user_hase message.
		again.execute();
		assertEquals(LocalUtil.getMessage("info_user_hase"), again.getParam().get("message"));
		AdminRegUserAction password = new AdminRegUserAction();
		password.setSession(session);
		// The same form under the password-change token sets a password that the player login then
		// accepts.
		fill(password.getModel(), SessionMap.SESSION_GMCHANG_USERPASSWORD, "secret3");
		password.changeUserPassword();
		assertEquals(password.getParam().toString(), true, password.getParam().get("success"));
		assertEquals(true, login("secret3").getData().get("success"));

		AdminUsersAction users = usersAction(uid);
		users.setCash("5");
		// A cash of 5 ends up as 500 in usecashlog, checked by the SUM below.
		users.adminSetCashUser();
		assertEquals(true, users.getParam().get("success"));
		users.adminSelectCountOnline();
		assertEquals(true, users.getParam().get("success"));
		users.adminSetUser2GM();
		assertEquals(true, users.getParam().get("success"));
		// Making the same user GM twice is refused, and so is removing GM rights twice.
		users.adminSetUser2GM();
		assertEquals("该用户已是GM", users.getParam().get("message"));
		users.getGMList();
		// Searching for the quoted name avoids matching a longer name that only contains it.
		assertTrue(users.getParam().toString().contains("\"" + name + "\""));
		users.adminRemoveGM();
		assertEquals(true, users.getParam().get("success"));
		users.adminRemoveGM();
		assertEquals(LocalUtil.getMessage("error_admin_GMRove"), users.getParam().get("message"));
		users.getModel().setName(name);
		users.getModel().setQq("54321");
		users.getModel().setPrompt("0");
		users.getModel().setPostalcode("0");
		users.getModel().setIdnumber("0");
		users.adminUpdateUser();
		assertEquals(true, users.getParam().get("success"));
		// Joins users with usecashlog to see the new qq and the logged cash in one row; SUM adds
		// every log entry of the account.
		try (Connection conn = DbUtlis.getInstance().getConnection(16);
				ResultSet rs = conn.createStatement().executeQuery(
						"SELECT u.qq, SUM(l.cash) FROM users u JOIN usecashlog l ON l.userid = u.ID WHERE u.ID=" + uid)) {
			assertTrue(rs.next());
			assertEquals("54321", rs.getString(1));
			assertEquals(500, rs.getInt(2));
		}
		users.adminRemoveUser();
		assertEquals(true, users.getParam().get("success"));
		users.getUserList();
		// The removed account must no longer appear on the full user list.
		assertTrue(!users.getParam().toString().contains("\"" + name + "\""));
	}

	@Test
	public void playerSeesTheMainPageAndBindsNicknameIdCardAndEmail() throws Exception {
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		// Registered by the admin; the session is then cleared so the player logs in without the
		// admin bean.
		adminRegisters("secret1");
		session.clear();
		login("secret1");
		UserUIAction page = new UserUIAction();
		page.setSession(session);
		assertEquals("success", page.getUserMainUI());
		// A new account has VIP level 0, and RoleService must return two roles from the role
		// server of zone 16.
		assertEquals(0, page.getUserInfo().getVipLevel());
		assertEquals(2, RoleService.getInstance().getRoleList(16, 1).size());

		UserServiceAction user = userAction();
		// userSetNic takes the nickname from the form's prompt field: abc is refused, and the
		// accepted value later shows as the page's nic.
		user.getModel().setPrompt("abc");
		user.userSetNic();
		assertEquals("请输入4位长度的中文昵称", user.getData().get("message"));
		user.getModel().setPrompt("测试昵称");
		user.userSetNic();
		assertEquals(true, user.getData().get("success"));
		// Each bind page issues a token that the following bind action must carry.
		page.getBindIdcard();
		user = userAction();
		user.getModel().setToken(page.getToken());
		user.getModel().setTruename("张三");
		user.getModel().setIdnumber("11010119900307451X");
		user.userBindIdCard();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		page.getBindEamil();
		user = userAction();
		user.getModel().setEmail(name + "@new.test");
		user.userBindEmailRand();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		user.getModel().setToken(page.getToken());
		// A code read for one address fails when the form names another, so the code is tied to
		// the address it was mailed to.
		user.getModel().setRandCode(mailedCode(name + "@new.test"));
		user.getModel().setEmail(name + "@other.test");
		user.userBindEmail();
		assertEquals("验证码错误", user.getData().get("message"));
		user.getModel().setEmail(name + "@new.test");
		// The first code was consumed by mailedCode, so a new one is requested and read.
		user.userBindEmailRand();
		user.getModel().setRandCode(mailedCode(name + "@new.test"));
		user.userBindEmail();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		// A second bind with the same form is refused.
		user.userBindEmail();
		assertEquals(false, user.getData().get("success"));

		// Logging in again reloads the account, so the page shows the bound nickname, ID card and
		// email.
		session.remove(SessionMap.SESSION_USER_BEAN);
		login("secret1");
		page.getUserMainUI();
		assertEquals("测试昵称", page.getUserInfo().getNic());
		assertTrue(page.getUserInfo().isIdCardBind());
		assertEquals(name + "@new.test", page.getUserInfo().getEmail());
		page.getLoginOutUI();
		// After logout the main page redirects instead of showing.
		assertEquals("redirectAction", page.getUserMainUI());
	}

	@Test
	public void adminListsDeletesAndClearsPointCards() {
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		AdminPointCardAction cards = new AdminPointCardAction();
		cards.setSession(session);
		cards.setZoneId("16");
		// Creating may fail on an existing table; selectPonitCardTableCreat then confirms the
		// table is there.
		cards.adminCreatPointCardTable();
		cards.selectPonitCardTableCreat();
		assertEquals(true, cards.getParam().get("success"));
		// Three cards of value 1 with counTxt DEL; with rows 2 the first page holds two, while
		// total counts every card in the table, including ones from earlier runs.
		cards.getModel().setNum(3);
		cards.getModel().setCardNumLength(10);
		cards.getModel().setPasswordLength(10);
		cards.getModel().setCash(1);
		cards.getModel().setPay(1);
		cards.getModel().setCounTxt("DEL");
		cards.getModel().setToken("tok");
		cards.adminCreatPointCard();
		cards.setPage("1");
		cards.setRows("2");
		cards.adminGetPointCardList();
		int total = cards.getParam().getInt("total");
		assertTrue(total >= 3);
		assertEquals(2, cards.getParam().getJSONArray("rows").size());
		// The first listed card is deleted by number, so total must drop by exactly one.
		cards.setCardnum(cards.getParam().getJSONArray("rows").getJSONObject(0).getString("cardnum"));
		cards.adminDeletPointCard();
		assertEquals(true, cards.getParam().get("success"));
		cards.adminGetPointCardList();
		assertEquals(total - 1, cards.getParam().getInt("total"));
		// Clearing must leave the table empty.
		cards.adminClearPointTable();
		cards.adminGetPointCardList();
		assertEquals(0, cards.getParam().getInt("total"));
	}

	@Test
	public void everyActionIsMappedToAMethodAndAViewAndEveryPageAnswersWithAMappedResult() throws Exception {
		// Loads the real Spring context; each struts action's class attribute is looked up in it
		// as a bean name.
		ClassPathXmlApplicationContext spring = new ClassPathXmlApplicationContext("applicationContext.xml");
		SAXReader struts = new SAXReader();
		// Every external entity resolves to an empty document, so the DOCTYPE's DTD is never
		// fetched.
		struts.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		try {
			for (Object pack : struts.read(new File("src/main/resources/struts.xml")).getRootElement()
					.elements("package")) {
				// Global results of the package count for each of its actions.
				Set<String> global = results(((Element) pack).element("global-results"));
				for (Object node : ((Element) pack).elements("action")) {
					Element action = (Element) node;
					String where = ((Element) pack).attributeValue("name") + "/" + action.attributeValue("name");
					Object bean = spring.getBean(action.attributeValue("class"));
					// getMethod finds only a public no-argument method, so a method attribute
					// naming anything else fails here.
					Method method = bean.getClass().getMethod(action.attributeValue("method"));
					Set<String> mapped = results(action);
					mapped.addAll(global);
					// Only UIAction beans are invoked; with an empty session, their answer must
					// still be a mapped result name.
					if (bean.getClass().getSimpleName().endsWith("UIAction")) {
						((SessionAware) bean).setSession(new HashMap<String, Object>());
						assertTrue(where, mapped.contains(method.invoke(bean)));
						// Admin UI actions other than notFound are called again with an admin
						// bean: the login page must then redirect, and every other page must
						// answer success.
						if (bean instanceof AdminUIAction && !where.endsWith("notFound")) {
							Map<String, Object> admin = new HashMap<String, Object>();
							admin.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
							((SessionAware) bean).setSession(admin);
							assertEquals(where, where.endsWith("getLoninUI") ? "redirectAction" : "success",
									method.invoke(bean));
						}
					}
				}
			}
		} finally {
			spring.close();
		}
	}

	private static Set<String> results(Element parent) {
		Set<String> names = new HashSet<String>();
		for (Object node : parent.elements("result")) {
			Element result = (Element) node;
			// A result without a name attribute counts as success, the Struts default.
			names.add(result.attributeValue("name", "success"));
			// Any .jsp target must exist as a file under src/main/webapp.
			assertTrue(result.getText(), !result.getText().endsWith(".jsp")
					|| new File("src/main/webapp" + result.getText()).isFile());
		}
		return names;
	}

	/**
	 * Plants a login token and returns the success entry of the action's param, true or false.
	 */
	private Object adminLogin(String admin, String password) {
		AdminLoginAction login = new AdminLoginAction();
		login.setSession(session);
		session.put(SessionMap.SESSION_ADMIN_LOGIN_TOKEN, "tok");
		login.getModel().setToken("tok");
		login.getModel().setName(admin);
		login.getModel().setPassword(password);
		login.execute();
		return JSONObject.fromObject(login.getParam()).get("success");
	}

	/**
	 * Registers name through the admin form, then looks up its id in a single page of up to 100000
	 * users; throws AssertionError if it is not listed.
	 */
	private int adminRegisters(String password) throws Exception {
		AdminRegUserAction reg = new AdminRegUserAction();
		reg.setSession(session);
		fill(reg.getModel(), SessionMap.SESSION_GMREG_TOKEN, password);
		reg.execute();
		assertEquals(reg.getParam().toString(), true, reg.getParam().get("success"));
		AdminUsersAction users = usersAction(0);
		users.getUserList();
		for (Object row : users.getParam().getJSONArray("rows")) {
			if (name.equals(((JSONObject) row).get("name"))) {
				return ((JSONObject) row).getInt("id");
			}
		}
		throw new AssertionError("not listed: " + name);
	}

	/**
	 * The session key chosen for the token decides which admin operation this form is good for;
	 * the account is always in zone 16.
	 */
	private void fill(GMRegUserFromBean form, String tokenKey, String password) {
		session.put(tokenKey, "tok");
		form.setToken("tok");
		form.setName(name);
		form.setPassword(password);
		form.setRepassword(password);
		form.setZoneId(16);
	}

	private AdminUsersAction usersAction(int uid) {
		AdminUsersAction users = new AdminUsersAction();
		users.setSession(session);
		users.setZoneId("16");
		// uid goes to both the action and its model; 0 is used while the id is not known yet.
		users.setUserId(uid);
		users.getModel().setId(uid);
		users.setPage("1");
		// A page of 100000 rows puts every user on page 1.
		users.setRows("100000");
		return users;
	}

	private UserServiceAction login(String password) {
		// Plants the login token that the form then echoes.
		session.put(SessionMap.SESSION_USER_LOGIN_TOKEN, "tok");
		UserServiceAction user = userAction();
		user.getModel().setName(name);
		user.getModel().setPasswd(password);
		user.getModel().setToken("tok");
		user.userLogin();
		return user;
	}

	private UserServiceAction userAction() {
		UserServiceAction action = new UserServiceAction();
		action.setSession(session);
		action.setZoneId("16");
		action.getModel();
		return action;
	}

	private static String mailedCode(String to) throws Exception {
		// Polls up to 50 times, 100 ms apart, about five seconds, before giving up.
		for (int i = 0; i < 50; i++) {
			for (File mail : new File("/tmp/iwm2/maildir/new").listFiles()) {
				String text = new String(Files.readAllBytes(mail.toPath()), "UTF-8");
				if (text.contains("To: " + to)) {
					// The matched file is deleted so the next call for the same address waits for
					// a newer mail.
					mail.delete();
					return decode(text);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail for " + to);
	}

	private static String decode(String text) throws Exception {
		// Parses the raw file as a MIME message so the body's transfer encoding is undone before
		// the code is searched for.
		javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(
				javax.mail.Session.getInstance(new java.util.Properties()),
				new java.io.ByteArrayInputStream(text.getBytes("UTF-8")));
		// The code is the run of digits inside 【 and 】.
		Matcher m = Pattern.compile("【(\\d+)】").matcher(message.getContent().toString());
		assertTrue(m.find());
		return m.group(1);
	}
}
