/*
 * Holds a point-card recharge form: the card number and password inherited from PointCard plus
 * zone, account name, repeated account name, page token and verification code. Each check method
 * tests fields in a fixed order and throws LocalMessageException with a user-facing message at the
 * first failure, so only one error is reported at a time. checkUserName and checkRandCode cover
 * parts of the form, while validataFrom checks the whole form.
 */
package net.melbelia.iwm2.view.pay.frombean;

import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.ExpValidatorUtils;

public class CardFromBean extends PointCard {
	
	private String token;
	private String userName;
	private String userName2;
	private String zoneId;
	private String randCode;
	
	public void checkUserName() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(zoneId)){
			throw new LocalMessageException("请选择一个分区再进行充值");
		}
		if(ExpValidatorUtils.isEmpty(userName)){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(userName)){
			throw new LocalMessageException("用户名不合法");
		}
	}
	
	/**
	 * Checks only that the code is present and exactly four characters long, so "12345" fails with
	 * the same message as a wrong code.
	 */
	public void checkRandCode() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(randCode)){
			throw new LocalMessageException("请输入验证码");
		}
		if(randCode.length() != 4){
			throw new LocalMessageException("验证码错误");
		}
	}
	
	/**
	 * Unlike checkRandCode, this only requires randCode to be non-empty and does not check its
	 * length.
	 */
	public void validataFrom() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(zoneId)){
			throw new LocalMessageException("请选择一个分区再进行充值");
		}
		if(ExpValidatorUtils.isEmpty(userName)){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(userName)){
			throw new LocalMessageException("用户名不合法");
		}
		if(ExpValidatorUtils.isEmpty(token)){
			throw new LocalMessageException("页面过期请刷新页面");
		}
		if(ExpValidatorUtils.isEmpty(userName2)){
			throw new LocalMessageException("请再次输入账号");
		}else if(userName2.compareTo(userName)!=0){
			throw new LocalMessageException("两次账号输入不一致");
		}
		// The card number and password come from the PointCard superclass getters.
		if(ExpValidatorUtils.isEmpty(this.getCardnum())){
			throw new LocalMessageException("请输入充值卡卡号");
		}
		if(ExpValidatorUtils.isEmpty(this.getPassword())){
			throw new LocalMessageException("请输入充值卡密码");
		}
		if(ExpValidatorUtils.isEmpty(randCode)){
			throw new LocalMessageException("请输入验证码");
		}
	}
	
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName2() {
		return userName2;
	}
	public void setUserName2(String userName2) {
		this.userName2 = userName2;
	}
	public String getZoneId() {
		return zoneId;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getRandCode() {
		return randCode;
	}

	public void setRandCode(String randCode) {
		this.randCode = randCode;
	}
	
	
}
