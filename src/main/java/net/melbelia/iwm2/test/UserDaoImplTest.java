/*
 * Looks up the user named demo_user through UserBaseDaoImpl.findUserByName, with 32 as the second
 * argument, and prints the result. An AppException is only printed.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.base.UserBaseDaoImpl;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;

import org.junit.Test;

public class UserDaoImplTest {

	@Test
	public void test() {
		UserBaseDaoImpl dao = new UserBaseDaoImpl();
		User user;
		try {
			user = dao.findUserByName("demo_user", 32);
			System.out.println(user);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
