/*
 * The current time as the text the SQL literals and the log lines use: yyyy-MM-dd HH:mm:ss.
 */
package net.melbelia.iwm2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String Now() {
		return getNow();
	}
}
