/*
 * Calls createPointCardTable(32) on MssqlPointCardDaoImpl, then prints what isCardTableCreat(32)
 * returns. An AppException from either call is only printed, so the test still passes.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.dao.PointCardDao;
import net.melbelia.iwm2.dao.impl.MssqlPointCardDaoImpl;
import net.melbelia.iwm2.excptions.AppException;

import org.junit.Test;

public class PointCardDaoTest {
	@Test
	public void test(){
		PointCardDao dao = new MssqlPointCardDaoImpl();
		try {
			dao.createPointCardTable(32);
			System.out.println(dao.isCardTableCreat(32));
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
