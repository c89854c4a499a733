/*
 * Holds three independent tests: one calls dropCardTable(16) on MysqlPointCardDaoImpl, one prints
 * the current date, and one prints RoleService.getInstance().role(1024, 16, 3). That last one only
 * prints any exception's stack trace.
 */
package net.melbelia.iwm2.test;

import java.util.Date;

import net.melbelia.iwm2.base.RoleService;
import net.melbelia.iwm2.dao.PointCardDao;
import net.melbelia.iwm2.dao.impl.MysqlPointCardDaoImpl;
import net.melbelia.iwm2.excptions.AppException;

import org.junit.Test;

public class Mytest {
	
	@Test
	public void test() throws AppException{
		PointCardDao dao = new MysqlPointCardDaoImpl();
		dao.dropCardTable(16);
	}
	
	@Test
	public void testPointCardFactory() throws AppException{
		Date date = new Date();
		System.out.println(date.toString());
	}
	
	@Test
	public void Mtest(){
		try {
			System.out.println(RoleService.getInstance().role(1024, 16, 3).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
