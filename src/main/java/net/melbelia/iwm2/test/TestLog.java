/*
 * Writes one message at each commons-logging level from debug to fatal. The configured threshold
 * decides which of them appear.
 */
package net.melbelia.iwm2.test;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;

public class TestLog {
	private Log log = LogFactory.getLog(TestLog.class);
	
	@Test
	public void test(){
		// 日志调试的级别
		log.debug("这是debug信息");
		log.info("这是一般信息");
		log.warn("这是警告信息");
		log.error("这是错误信息");
		log.fatal("这是严重错误");
	}
}
