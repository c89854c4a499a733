/*
 * The outgoing mail settings from manage.xml: SMTP host (host or host:port), protocol, login user
 * and password, and the title put on every mail. setFrom() derives the sender address from user
 * and host: a user that is already an address is used as it is, otherwise the host's domain
 * (smtp.example.com gives example.com) is added to it.
 */
package net.melbelia.iwm2.config.beans;

public class MailConfigBean {
	private String host;
	private String protocol;
	private String user;
	private String password;
	private String title;
	private String from;

	public MailConfigBean() {
	}

	public MailConfigBean(String host, String protocol, String user, String password, String title) {
		this.host = host;
		this.protocol = protocol;
		this.user = user;
		this.password = password;
		this.title = title;
		setFrom();
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom() {
		if (user == null || host == null || user.contains("@")) {
			from = user;
		} else {
			String domain = host.split(":")[0];
			from = user + "@" + domain.substring(domain.indexOf('.') + 1);
		}
	}
}
