/*
 * Loads applicationContext.xml, looks up the bean named testAction, casts it to TestAction and
 * prints it. A missing bean or a wrong type surfaces as an exception.
 */
package net.melbelia.iwm2.test;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringTest {
	private ApplicationContext ac = new ClassPathXmlApplicationContext("applicationContext.xml");
	
	@Test
	public void testBean(){
		TestAction bean = (TestAction) ac.getBean("testAction");
		System.out.println(bean);
	}
}
