/*
 * Logs an admin out: loginOut empties the whole session map injected through setSession, removing
 * the admin bean and any form tokens along with everything else, then returns SUCCESS.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class AdminServiceAction extends ActionSupport implements SessionAware {
	private static final long serialVersionUID = 4951351135498148061L;

	private Map<String, Object> session;

	public String loginOut() {
		session.clear();
		return SUCCESS;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}
}
