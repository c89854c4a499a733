/*
 * The console's admin account as manage.xml keeps it: a name and the MD5 of name + password.
 */
package net.melbelia.iwm2.config.beans;

public class AdminBean {
	private String name;
	private String password;

	public AdminBean(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}
}
