/*
 * Holds the fields of a user registration form and checks them in validataBean. validataBean
 * throws a LocalMessageException with a localized message at the first rule that fails. The checks
 * run in a fixed order: the four strings must be non-empty, then the zone id must be non-zero,
 * then the name and password formats are checked, and finally the password confirmation.
 */
package net.melbelia.iwm2.view.admin.beans;

import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.ExpValidatorUtils;
import net.melbelia.iwm2.utils.LocalUtil;

/**
 * 
 * @类名 GMRegUserFromBean
 * @功能  注册用户的表单javabean
 */
public class GMRegUserFromBean
{
	private String token;
	private String name;
	private String password;
	private String repassword;
	/**
	 * Stays 0 when the form leaves it out, and validataBean rejects that value.
	 */
	private int zoneId;
	
	public String getToken()
	{
		return token;
	}
	
	public void setToken(String token)
	{
		this.token = token;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public String getRepassword()
	{
		return repassword;
	}
	
	public void setRepassword(String repassword)
	{
		this.repassword = repassword;
	}
	
	public int getZoneId()
	{
		return zoneId;
	}
	
	public void setZoneId(int zoneId)
	{
		this.zoneId = zoneId;
	}
	
    
    /**
     * 
     * 功能 验证客户端注册用户的表单
     * @throws LocalMessageException
     */
    public void validataBean() throws LocalMessageException
    {
    	// Presence checks come before the format checks, so a blank field is reported as missing
    	// rather than as malformed.
    	if(ExpValidatorUtils.isEmpty(token))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_token_null"));
    	}
    	if(ExpValidatorUtils.isEmpty(name))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_name_null"));
    	}
    	if(ExpValidatorUtils.isEmpty(password))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_password_null"));
    	}
    	if(ExpValidatorUtils.isEmpty(repassword))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_repassword_null"));
    	}
    	// Only 0 is rejected here; a negative id passes this check.
    	if(zoneId==0)
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_zone_idnull"));
    	}
    	if(!ExpValidatorUtils.checkUserName(name))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_name_check_wrang"));
    	}
    	if(!ExpValidatorUtils.checkPasswd(password))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_password_check_wrang"));
    	}
    	// The match is exact and case-sensitive: "abc123" against "ABC123" is rejected.
    	if(!repassword.equals(password))
    	{
    		throw new LocalMessageException(LocalUtil.getMessage("error_repassword_check"));
    	}
    }
}
