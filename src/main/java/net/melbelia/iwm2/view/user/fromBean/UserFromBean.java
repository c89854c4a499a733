/*
 * Holds the fields submitted by user forms by extending User with a page token, a repeated
 * password and a verification code. Each validation method covers one form and checks fields in a
 * fixed order. It throws LocalMessageException with a user-facing message at the first failure, so
 * only one problem is reported per call. A method that returns normally means every check it makes
 * passed. The token is only checked for being present here, not compared with any stored value.
 */
package net.melbelia.iwm2.view.user.fromBean;

import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.ExpValidatorUtils;

public class UserFromBean extends User {

	private String token;
	private String rePassword;
	
	private String randCode;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getRePassword() {
		return rePassword;
	}
	public void setRePassword(String rePassword) {
		this.rePassword = rePassword;
	}
	
	
	
	public String getRandCode() {
		return randCode;
	}
	public void setRandCode(String randCode) {
		this.randCode = randCode;
	}
	
	
	
	/**
	 * The emptiness check comes before the format check, so a blank name gets the "please enter"
	 * message rather than the format one.
	 */
	public void checkUserName() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(this.getName())){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(this.getName())){
			throw new LocalMessageException("用户名格式不正确");
		}
	}
	
	public void checkRandCode() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(randCode)){
			throw new LocalMessageException("请输入验证码");
		}
	}
	
	/**
	 * Validates the prompt field as the nickname. Beyond emptiness, acceptance rests entirely on
	 * ExpValidatorUtils.isChinese.
	 */
	public void checkNic() throws LocalMessageException{
		if(ExpValidatorUtils.isEmpty(this.getPrompt())){
			throw new LocalMessageException("请输入您要设置的昵称");
		}
		if(!ExpValidatorUtils.isChinese(this.getPrompt())){
			throw new LocalMessageException("请输入4位长度的中文昵称");
		}
	}
	/**
	 * 注册过程对数据进行校验
	 * @throws LocalMessageException
	 */
	public void regsterValidata() throws LocalMessageException{
		// The token is checked first, so an expired page is reported before any field error.
		if(ExpValidatorUtils.isEmpty(token)){
			throw new LocalMessageException("页面过期请刷新页面");
		}
		if(ExpValidatorUtils.isEmpty(this.getName())){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(this.getName())){
			throw new LocalMessageException("用户名格式不正确");
		}
		if(ExpValidatorUtils.isEmpty(this.getPasswd())){
			throw new LocalMessageException("请输入密码");
		}
		if(!ExpValidatorUtils.checkPasswd(this.getPasswd())){
			throw new LocalMessageException("密码格式不正确");
		}
		if(ExpValidatorUtils.isEmpty(rePassword)){
			throw new LocalMessageException("请再次输入密码");
		}
		// compareTo is zero only for identical strings, so the match is exact and case-sensitive:
		// "Abc123" against "abc123" fails. rePassword cannot be null here because the emptiness
		// check above has already passed.
		if(rePassword.compareTo(this.getPasswd()) != 0){
			throw new LocalMessageException("两次密码输入不一致");
		}
		if(ExpValidatorUtils.isEmpty(this.getEmail())){
			throw new LocalMessageException("请输入邮箱地址，该邮箱是密码修改的唯一途径");
		}
		if(!ExpValidatorUtils.isEmail(this.getEmail())){
			throw new LocalMessageException("请输入合法的邮箱地址，该邮箱是密码修改的唯一途径");
		}
		if(ExpValidatorUtils.isEmpty(this.getQq())){
			throw new LocalMessageException("请输入QQ号，该QQ号码是决定账号的唯一归属权");
		}
		if(!ExpValidatorUtils.checkQQ(this.getQq())){
			throw new LocalMessageException("请输入正确QQ号，该QQ号码是决定账号的唯一归属权");
		}
	}
	
	/**
	 * 登录过程中对数据进行校验
	 * @throws LocalMessageException
	 */
	public void loginValidata() throws LocalMessageException{
		// Uses the same token, name and password checks as registration, without the repeated
		// password, email or QQ.
		if(ExpValidatorUtils.isEmpty(token)){
			throw new LocalMessageException("页面过期请刷新页面");
		}
		if(ExpValidatorUtils.isEmpty(this.getName())){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(this.getName())){
			throw new LocalMessageException("用户名格式不正确");
		}
		if(ExpValidatorUtils.isEmpty(this.getPasswd())){
			throw new LocalMessageException("请输入密码");
		}
		if(!ExpValidatorUtils.checkPasswd(this.getPasswd())){
			throw new LocalMessageException("密码格式不正确");
		}
	}
	
	/**
	 * 二次验证，确保数据完整性
	 * @throws LocalMessageException
	 */
	public void validateBindIdCard() throws LocalMessageException{
		
		// Checks the token, then the Chinese real name, then the ID number. Which ID formats pass
		// is decided by checkIdNum, and its message mentions 15 or 18 digits.
		if(ExpValidatorUtils.isEmpty(this.getToken())){
			throw new LocalMessageException("页面过期请刷新页面");
		}
		
		if(ExpValidatorUtils.isEmpty(this.getTruename())){
			throw new LocalMessageException("请输入中文姓名");
		}
		
		if(!ExpValidatorUtils.isChinese(this.getTruename())){
			throw new LocalMessageException("请输入合法的中文姓名");
		}
		
		if(ExpValidatorUtils.isEmpty(this.getIdnumber())){
			throw new LocalMessageException("请输入身份证号");
		}
		
		if(!ExpValidatorUtils.checkIdNum(this.getIdnumber())){
			throw new LocalMessageException("请输入15位或18位身份证号");
		}
	}
	
	
	/**
	 * 对获取邮箱验证码的用户信息进行判断
	 * @throws LocalMessageException
	 */
	public void validataGetMailRand() throws LocalMessageException{
		// Checks only the user name, with no token, as the step that requests a mail code.
		if(ExpValidatorUtils.isEmpty(this.getName())){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(this.getName())){
			throw new LocalMessageException("用户名格式不正确");
		}
	}
	
	/**
	 * 改变密码的时候对数据进行校验
	 * @throws LocalMessageException
	 */
	public void validataChangePasswd() throws LocalMessageException{
		// Uses the registration password checks plus a required verification code, but no email or
		// QQ.
		if(ExpValidatorUtils.isEmpty(token)){
			throw new LocalMessageException("页面过期请刷新页面");
		}
		if(ExpValidatorUtils.isEmpty(this.getName())){
			throw new LocalMessageException("请输入用户名");
		}
		if(!ExpValidatorUtils.checkUserName(this.getName())){
			throw new LocalMessageException("用户名格式不正确");
		}
		if(ExpValidatorUtils.isEmpty(this.getPasswd())){
			throw new LocalMessageException("请输入密码");
		}
		if(!ExpValidatorUtils.checkPasswd(this.getPasswd())){
			throw new LocalMessageException("密码格式不正确");
		}
		if(ExpValidatorUtils.isEmpty(rePassword)){
			throw new LocalMessageException("请再次输入密码");
		}
		if(rePassword.compareTo(this.getPasswd()) != 0){
			throw new LocalMessageException("两次密码输入不一致");
		}
		if(ExpValidatorUtils.isEmpty(randCode)){
			throw new LocalMessageException("请输入验证码");
		}
	}
	
	/**
	 * 对获取邮箱的验证码进行判断
	 */
	public void validataBindEmailRand() throws LocalMessageException{
		// Checks only the email and has no token or code check, unlike validataBindEmail.
		if(ExpValidatorUtils.isEmpty(this.getEmail())){
			throw new LocalMessageException("请输入您要更换的邮箱地址");
		}
		if(!ExpValidatorUtils.isEmail(this.getEmail())){
			throw new LocalMessageException("请输合法的邮箱地址");
		}
	}
	
	/**
	 * 邮箱绑定更换邮箱地址
	 */
	public void validataBindEmail() throws LocalMessageException{
		// Here the token is checked last, so an email or code error is reported before a
		// missing-token error.
		if(ExpValidatorUtils.isEmpty(this.getEmail())){
			throw new LocalMessageException("请输入您要更换的邮箱地址");
		}
		if(!ExpValidatorUtils.isEmail(this.getEmail())){
			throw new LocalMessageException("请输合法的邮箱地址");
		}
		if(ExpValidatorUtils.isEmpty(randCode)){
			throw new LocalMessageException("请输入你收到的验证码");
		}
		if(ExpValidatorUtils.isEmpty(token)){
			throw new LocalMessageException("数据参数错误请刷新页面");
		}
	}
}
