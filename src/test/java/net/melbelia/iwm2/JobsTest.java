package net.melbelia.iwm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.service.impl.AdminServiceImpl;
import net.melbelia.iwm2.utils.DbUtlis;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.admin.AdminLoginAction;
import net.melbelia.iwm2.view.admin.AdminPointCardAction;
import net.melbelia.iwm2.view.pay.PayServiceAction;
import net.melbelia.iwm2.view.user.UserServiceAction;
import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.Test;

import com.opensymphony.xwork2.ActionContext;

/** Runs the jobs through the actions against the stand-ins that stubs/start.sh starts (zone 16). */
public class JobsTest {
	private final Map<String, Object> session = new HashMap<String, Object>();
	private final String name = "t" + System.currentTimeMillis() % 100000000;

	@Before
	public void request() {
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> "127.0.0.1"));
	}

	@Test
	public void adminLogsInWithTheShippedAdminOnly() {
		AdminLoginAction action = new AdminLoginAction();
		action.setSession(session);
		session.put(SessionMap.SESSION_ADMIN_LOGIN_TOKEN, "tok");
		action.getModel().setToken("tok");
		action.getModel().setName("admin");
		action.getModel().setPassword("wrong");
		action.execute();
		assertEquals(false, JSONObject.fromObject(action.getParam()).get("success"));
		action.getModel().setPassword("admin");
		action.execute();
		assertEquals(true, JSONObject.fromObject(action.getParam()).get("success"));
		assertNotNull(session.get(SessionMap.SESSION_ADMIN_BEAN));
	}

	@Test
	public void zonesPageBySizeAndAreFoundThroughTheAdminService() throws Exception {
		AdminDaoImpl dao = new AdminDaoImpl();
		assertEquals(1, dao.getZnoes(0, 10).size());
		assertEquals(0, dao.getZnoes(1, 10).size());
		AdminServiceImpl service = new AdminServiceImpl();
		assertEquals("测试一区", service.getZoneById(16).getName());
		assertEquals(16, service.getZoneByName("测试一区").getId());
	}

	@Test
	public void playerRegistersChangesPasswordByMailAndPaysWithACard() throws Exception {
		UserServiceAction user = userAction();
		session.put(SessionMap.SESSION_USERREG_TOKEN, "tok");
		session.put(SessionMap.SESSION_USERREG_RAND, "AB12");
		user.getModel().setName(name);
		user.getModel().setPasswd("secret1");
		user.getModel().setRePassword("secret1");
		user.getModel().setEmail(name + "@mail.test");
		user.getModel().setQq("12345");
		user.getModel().setToken("tok");
		user.getModel().setRandCode("ZZ99");
		user.userRegster();
		assertEquals(false, user.getData().get("success"));
		user.getModel().setRandCode("AB12");
		user.userRegster();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));

		user = userAction();
		user.getModel().setName(name);
		user.userGetMailRand();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		String code = mailedCode(name);
		session.put(SessionMap.SESSION_USERREG_TOKEN, "tok");
		user = userAction();
		user.getModel().setName(name);
		user.getModel().setPasswd("secret2");
		user.getModel().setRePassword("secret2");
		user.getModel().setToken("tok");
		user.getModel().setRandCode(code);
		user.userChangePasswd();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));

		session.clear();
		session.put(SessionMap.SESSION_USER_LOGIN_TOKEN, "tok");
		user = userAction();
		user.getModel().setName(name);
		user.getModel().setPasswd("secret2");
		user.getModel().setToken("tok");
		user.userLogin();
		assertEquals(user.getData().toString(), true, user.getData().get("success"));
		int uid = ((User) session.get(SessionMap.SESSION_USER_BEAN)).getId();

		AdminPointCardAction admin = new AdminPointCardAction();
		admin.setSession(session);
		session.put(SessionMap.SESSION_ADMIN_BEAN, new AdminBean("admin", "x"));
		admin.setZoneId("16");
		admin.adminCreatPointCardTable();
		admin.getModel().setNum(1);
		admin.getModel().setCardNumLength(12);
		admin.getModel().setPasswordLength(12);
		admin.getModel().setCash(100);
		admin.getModel().setPay(100);
		admin.getModel().setCounTxt("T");
		admin.getModel().setToken("tok");
		admin.adminCreatPointCard();
		assertEquals("包含字符必须在是2至4位", admin.getParam().get("message"));
		admin.getModel().setCounTxt("WM");
		admin.adminCreatPointCard();
		assertEquals(admin.getParam().toString(), true, admin.getParam().get("success"));
		try (Connection conn = DbUtlis.getInstansce().getConnection(16);
				ResultSet rs = conn.createStatement().executeQuery(
						"SELECT cardnum, password FROM pointCard ORDER BY id DESC LIMIT 1")) {
			assertTrue(rs.next());
			PayServiceAction pay = new PayServiceAction();
			pay.setSession(session);
			session.put(SessionMap.SESSION_PAY_IMAGE_RAND, "CD34");
			session.put(SessionMap.SESSION_PAY_TOKEN_, "tok");
			pay.getModel().setZoneId("16");
			pay.getModel().setUserName(name);
			pay.getModel().setUserName2(name);
			pay.getModel().setCardnum(rs.getString(1));
			pay.getModel().setPassword(rs.getString(2));
			pay.getModel().setRandCode("CD34");
			pay.getModel().setToken("tok");
			pay.payPointCard();
			assertEquals(pay.getData().toString(), true, pay.getData().get("success"));
			ResultSet log = conn.createStatement().executeQuery("SELECT cash FROM usecashlog WHERE userid=" + uid);
			assertTrue(log.next());
			assertEquals(10000, log.getInt(1));
		}
	}

	private UserServiceAction userAction() {
		UserServiceAction action = new UserServiceAction();
		action.setSession(session);
		action.setZoneId("16");
		action.getModel();
		return action;
	}

	private static String mailedCode(String to) throws Exception {
		for (int i = 0; i < 50; i++) {
			for (File mail : new File("/tmp/iwm2/maildir/new").listFiles()) {
				String text = new String(Files.readAllBytes(mail.toPath()), "UTF-8");
				Matcher m = Pattern.compile("To: " + to + "@mail.test[\\s\\S]*").matcher(text);
				if (m.find()) {
					mail.delete();
					return decode(text);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail for " + to);
	}

	private static String decode(String text) throws Exception {
		javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(
				javax.mail.Session.getInstance(new java.util.Properties()),
				new java.io.ByteArrayInputStream(text.getBytes("UTF-8")));
		Matcher m = Pattern.compile("【(\\d+)】").matcher(message.getContent().toString());
		assertTrue(m.find());
		return m.group(1);
	}
}
