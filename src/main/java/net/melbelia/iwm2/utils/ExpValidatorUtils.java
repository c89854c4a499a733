/*
 * The format checks the forms run before anything reaches a zone's database.
 */
package net.melbelia.iwm2.utils;

public class ExpValidatorUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().isEmpty();
	}

	/** 4 to 16 letters, digits or underscores. */
	public static boolean checkUserName(String name) {
		return name != null && name.matches("[A-Za-z0-9_]{4,16}");
	}

	/** 6 to 16 letters, digits or underscores. */
	public static boolean checkPasswd(String passwd) {
		return passwd != null && passwd.matches("[A-Za-z0-9_]{6,16}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 5 to 12 digits, not starting with 0. */
	public static boolean checkQQ(String qq) {
		return qq != null && qq.matches("[1-9][0-9]{4,11}");
	}

	/** Chinese characters only. */
	public static boolean isChinese(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	/** 15 digits, or 17 digits and a digit or X. */
	public static boolean checkIdNum(String idNumber) {
		return idNumber != null && idNumber.matches("\\d{15}|\\d{17}[\\dXx]");
	}
}
