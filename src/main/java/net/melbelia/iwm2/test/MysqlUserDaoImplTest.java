/*
 * Fills a User with a fixed name, password, qq and e-mail and passes it to
 * MysqlUserDaoImpl.addUser with the second argument 16. An AppException propagates and fails the
 * test.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.dao.impl.MysqlUserDaoImpl;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;

import org.junit.Test;

public class MysqlUserDaoImplTest {
	
	@Test
	public void test() throws AppException{
		MysqlUserDaoImpl dao = new MysqlUserDaoImpl();
		User user = new User();
		user.setName("demo_user");
		user.setPasswd("<password>");
		user.setQq("10000001");
		user.setEmail("demo_user@mail.example");
		dao.addUser(user, 16);
	}

}
