/*
 * Draws the 4-character captcha as a PNG and keeps its text in the session under the key that the
 * register checks (SESSION_USERREG_RAND) or the pay checks (SESSION_PAY_IMAGE_RAND) read.
 */
package net.melbelia.iwm2.view;

import com.opensymphony.xwork2.ActionSupport;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives a new action for each bean lookup, so the session field belongs to one
 * request rather than being shared.
 */
@Controller
@Scope("prototype")
public class RandImageAction extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 6018322546018950231L;

	/**
	 * Set by Struts through SessionAware before userRand or payRand runs; draw() needs it.
	 */
	private Map<String, Object> session;

	public String userRand() throws IOException {
		return draw(SessionMap.SESSION_USERREG_RAND);
	}

	public String payRand() throws IOException {
		return draw(SessionMap.SESSION_PAY_IMAGE_RAND);
	}

	private String draw(String sessionKey) throws IOException {
		// Four characters from upper-case letters and digits, stored before drawing, so the
		// session holds the code even if writing the image fails later.
		String code = AppUtil.getRandString(4);
		// Overwrites any earlier code under this key, so only the most recently drawn image
		// matches the check that reads it.
		session.put(sessionKey, code);
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		// Baseline y 23 in the 30-pixel-high image leaves room for the 22-point glyphs; x 10
		// starts the text inside the 80-pixel width.
		g.drawString(code, 10, 23);
		g.dispose();
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("image/png");
		response.setHeader("Cache-Control", "no-cache");
		ImageIO.write(image, "png", response.getOutputStream());
		// NONE tells Struts the response is already written, so no result page is rendered.
		return NONE;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}
}
