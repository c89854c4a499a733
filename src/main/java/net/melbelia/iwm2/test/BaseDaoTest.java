/*
 * Declares a UserDao variable set to null and checks nothing.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.dao.UserDao;

import org.junit.Test;

public class BaseDaoTest {
	
	@Test
	public void test (){
		// 超类不能创建实例 
		UserDao dao = null;
	}

}
