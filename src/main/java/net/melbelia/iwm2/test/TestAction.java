/*
 * Struts action that Spring manages with prototype scope, so each lookup gets a fresh instance.
 * execute fetches adminBean through ConetextToool.getBean and stores it in the admin property,
 * where the result reads it through getAdmin.
 */
package net.melbelia.iwm2.test;

import com.opensymphony.xwork2.ActionSupport;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.utils.ConetextToool;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class TestAction extends ActionSupport{
	private AdminBean admin;
	
	public String execute() throws Exception {
		this.setAdmin((AdminBean)ConetextToool.getBean("adminBean"));
		return SUCCESS;
	}

	public AdminBean getAdmin() {
		return admin;
	}

	public void setAdmin(AdminBean admin) {
		this.admin = admin;
	}
}
