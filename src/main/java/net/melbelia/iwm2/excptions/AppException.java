/*
 * Checked application exception whose message constructor keeps the text and logs it, prefixed
 * with a time label, through Commons Logging.
 */
package net.melbelia.iwm2.excptions;

import net.melbelia.iwm2.utils.DateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppException extends Exception {
	private static final long serialVersionUID = 1337689166042691358L;
	private Log log = LogFactory.getLog(AppException.class);

	public AppException() {
		super();
	}

	public AppException(String msg) {
		super(msg);
		log.error("时间：" + DateUtil.Now() + msg);
	}
}
