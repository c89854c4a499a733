/*
 * Extends User with display and account-status data: VIP level, points, display name, zone, masked
 * identity fields, binding flags and a list of roles. Every member is a plain field with a getter
 * and setter and no checks. Each setter stores exactly what it is given, null included, so callers
 * decide what the show-prefixed strings hold.
 */
package net.melbelia.iwm2.domain;

import java.util.List;

public class UserInfo extends User {
    /**
     * Plain int, so it defaults to 0 until it is set.
     */
    private int vipLevel;
    private int integration;
    private String showName;
    private String nic;
    private String zoneName;
    /**
     * The show-prefixed strings are separate from any raw values in User, so setting one never
     * changes the other.
     */
    private String showTrueName;
    private String showIdCardNumber;
    private String showPassword;
    /**
     * The three flags default to false. They change only through their setters.
     */
    private boolean emailBind;
    private boolean leve2passwd;
    private boolean idCardBind;

    /**
     * Holds the caller's list reference as given, so later changes to that list show through
     * getRoles.
     */
    private List<SimpleRoleBean> roles;

    public int getVipLevel() {
	return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
	this.vipLevel = vipLevel;
    }

    public int getIntegration() {
	return integration;
    }

    public void setIntegration(int integration) {
	this.integration = integration;
    }

    public String getShowName() {
	return showName;
    }

    public void setShowName(String showName) {
	this.showName = showName;
    }

    public String getNic() {
	return nic;
    }

    public void setNic(String nic) {
	this.nic = nic;
    }

    public String getZoneName() {
	return zoneName;
    }

    public void setZoneName(String zoneName) {
	this.zoneName = zoneName;
    }

    public List<SimpleRoleBean> getRoles() {
	return roles;
    }

    public void setRoles(List<SimpleRoleBean> roles) {
	this.roles = roles;
    }

    public boolean isEmailBind() {
	return emailBind;
    }

    public void setEmailBind(boolean emailBind) {
	this.emailBind = emailBind;
    }

    public boolean isLeve2passwd() {
	return leve2passwd;
    }

    public void setLeve2passwd(boolean leve2passwd) {
	this.leve2passwd = leve2passwd;
    }

    public boolean isIdCardBind() {
	return idCardBind;
    }

    public void setIdCardBind(boolean idCardBind) {
	this.idCardBind = idCardBind;
    }

    public String getShowTrueName() {
	return showTrueName;
    }

    public void setShowTrueName(String showTrueName) {
	this.showTrueName = showTrueName;
    }

    public String getShowIdCardNumber() {
	return showIdCardNumber;
    }

    public void setShowIdCardNumber(String showIdCardNumber) {
	this.showIdCardNumber = showIdCardNumber;
    }

    public String getShowPassword() {
	return showPassword;
    }

    public void setShowPassword(String showPassword) {
	this.showPassword = showPassword;
    }
}
