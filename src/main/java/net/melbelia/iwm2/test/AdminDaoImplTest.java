/*
 * Builds a database configuration and a zone from fixed values and passes the zone to
 * AdminDao.addZone. If an AppException is thrown, the test fails with the exception's message.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.config.beans.DatabaseConfBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.excptions.AppException;

import static org.junit.Assert.fail;

import org.junit.Test;

public class AdminDaoImplTest {

	@Test
	public void test() {
		AdminDao dao = new AdminDaoImpl();
		DatabaseConfBean data = new DatabaseConfBean("db_user","<password>","192.168.200.100","test","3306","mysql","50","1","10");
		ZoneBean zone = new ZoneBean(10,true,true,true,"测试三区","http://localhost:8888",data);
		try {
			dao.addZone(zone);
		} catch (AppException e) {
			// fail reports the AppException as an assertion failure that keeps its message.
			fail(e.getMessage());
		}
	}

}
