/*
 * Sends a plain-text mail through the SMTP server named by the mail settings in manage.xml, read
 * again for every mail so that a change in the console applies at once. The host may carry a port
 * as host:port.
 */
package net.melbelia.iwm2.utils;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.dao.AdminDao;

public class MailSender {
	private static MailSender instance;

	public static synchronized MailSender getInstance() {
		if (instance == null) {
			instance = new MailSender();
		}
		return instance;
	}

	public void sendMail(String toMail, String text) throws Exception {
		MailConfigBean conf = new MyFactory<AdminDao>().creatDao("adminDao").getMailConf();
		String[] hostPort = conf.getHost().split(":");
		Properties props = new Properties();
		props.put("mail.transport.protocol", conf.getProtocol());
		props.put("mail." + conf.getProtocol() + ".auth", "true");
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(conf.getFrom()));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(toMail));
		message.setSubject(conf.getTitle(), "UTF-8");
		message.setText(text, "UTF-8");
		Transport transport = session.getTransport();
		try {
			transport.connect(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : -1,
					conf.getUser(), conf.getPassword());
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}
}
