/*
 * Loads message.properties and vip.properties from the classpath once, in the static initialiser,
 * and answers lookups from them. getMessage returns the text for a key, or null if the key is
 * absent. getVip parses the value as an int.
 */
package net.melbelia.iwm2.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LocalUtil {
	private static Properties prop = new Properties();
	private static Properties vip = new Properties();
	static {
		try (InputStream input = LocalUtil.class.getClassLoader().getResourceAsStream("message.properties")) {
			// Only IOException is caught here, so a missing resource makes load fail with a null
			// stream and stops class initialisation.
			prop.load(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try (InputStream input = LocalUtil.class.getClassLoader().getResourceAsStream("vip.properties")) {
			vip.load(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getMessage(String key){
		return prop.getProperty(key);
	}
	
	public static int getVip(String key){
		// Throws NumberFormatException when the key is missing or its value is not an integer.
		return Integer.parseInt(vip.getProperty(key));
	}
}
