/*
 * Describes one zone: id, name, an int ge, three boolean switches, a role-service URL and the
 * DatabaseConfBean for its data. It has plain getters and setters and performs no checks.
 */
package net.melbelia.iwm2.config.beans;

public class ZoneBean {
	private int id;
	private int ge;
	private boolean regSw;
	private boolean pointCardSw;
	private boolean vipSw;
	private String name;
	private String roleServiceUrl;
	/**
	 * Held by reference, so later changes to the DatabaseConfBean passed to setData are visible
	 * through getData.
	 */
	private DatabaseConfBean data;
	
	
	public ZoneBean() {
	}


	/**
	 * Takes no id, so id stays 0 until setId is called. ManageBean.initialization instead uses the
	 * no-argument constructor and sets every field, id included.
	 */
	public ZoneBean(int ge, boolean regSw, boolean pointCardSw,
			boolean vipSw, String name, String roleServiceUrl,
			DatabaseConfBean data) {
		super();
		setGe(ge);
		setRegSw(regSw);
		setPointCardSw(pointCardSw);
		setVipSw(vipSw);
		setName(name);
		setRoleServiceUrl(roleServiceUrl);
		setData(data);
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public int getGe() {
		return ge;
	}

	public void setGe(int ge) {
		this.ge = ge;
	}

	public boolean isRegSw() {
		return regSw;
	}

	public void setRegSw(boolean regSw) {
		this.regSw = regSw;
	}

	public boolean isPointCardSw() {
		return pointCardSw;
	}

	public void setPointCardSw(boolean pointCardSw) {
		this.pointCardSw = pointCardSw;
	}
	
	public boolean isVipSw() {
		return vipSw;
	}
	
	public void setVipSw(boolean vipSw) {
		this.vipSw = vipSw;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoleServiceUrl() {
		return roleServiceUrl;
	}

	public void setRoleServiceUrl(String roleServiceUrl) {
		this.roleServiceUrl = roleServiceUrl;
	}
	
	public DatabaseConfBean getData() {
		return data;
	}


	public void setData(DatabaseConfBean data) {
		this.data = data;
	}
	
}
