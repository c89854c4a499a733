/*
 * One game role as a zone's role server lists it; RoleService fills it from the keys of each
 * element of the reply's roles array.
 */
package net.melbelia.iwm2.domain;

public class SimpleRoleBean {
	private int roleId;
	private String name;
	private int level;
	private String occupation;

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
}
