/*
 * Loads the Spring context from applicationContext.xml, fetches the bean named adminBean and
 * prints it. It asserts nothing, so the test fails only if loading or the lookup throws.
 */
package net.melbelia.iwm2.test;

import net.melbelia.iwm2.config.beans.AdminBean;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AdminBeanTest {
	private ApplicationContext ac = new ClassPathXmlApplicationContext("applicationContext.xml");
	
	@Test
	public void test(){
		AdminBean bean = (AdminBean) ac.getBean("adminBean");
		System.out.println(bean.toString());
	}
}
