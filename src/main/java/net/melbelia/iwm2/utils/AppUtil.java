/*
 * Small helpers shared by the site: MD5 as lowercase hex, random tokens and codes, and the SQL that
 * creates a zone's pointCard table on MySQL or SQL Server.
 */
package net.melbelia.iwm2.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AppUtil {
	private static final String RAND_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String StrMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Upper-case letters and digits, for tokens, captchas and point cards.
	 */
	public static String getRandString(int length) {
		return rand(RAND_CHARS, length);
	}

	/**
	 * Digits only, for the codes sent by mail.
	 */
	public static String getMailRand(int length) {
		return rand("0123456789", length);
	}

	private static String rand(String chars, int length) {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < length; i++) {
			str.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return str.toString();
	}

	public static String getMysqlPointCardTableSQL() {
		return "CREATE TABLE pointCard (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, cardnum VARCHAR(64) NOT NULL UNIQUE,"
				+ " password VARCHAR(64) NOT NULL, cash INT NOT NULL, pay INT NOT NULL, creatime DATETIME,"
				+ " uid INT NOT NULL DEFAULT 0, usetime DATETIME) DEFAULT CHARSET=utf8";
	}

	public static String getMssqlPointCardTableSQL() {
		return "CREATE TABLE pointCard (id INT IDENTITY(1,1) PRIMARY KEY, cardnum VARCHAR(64) NOT NULL UNIQUE,"
				+ " password VARCHAR(64) NOT NULL, cash INT NOT NULL, pay INT NOT NULL, creatime DATETIME,"
				+ " uid INT NOT NULL DEFAULT 0, usetime DATETIME)";
	}
}
