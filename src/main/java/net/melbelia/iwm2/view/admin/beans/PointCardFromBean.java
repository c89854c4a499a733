/*
 * Carries the settings for generating a batch of point cards. validata rejects out-of-range values
 * by throwing a LocalMessageException with a fixed message, and it stops at the first failure.
 */
package net.melbelia.iwm2.view.admin.beans;

import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.ExpValidatorUtils;

public class PointCardFromBean
{
	private int id;
	private int num;
	private int cardNumLength;
	private int passwordLength;
	private int cash;
	private int pay;
	private String token;
	private String counTxt;
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public int getNum()
	{
		return num;
	}
	public void setNum(int num)
	{
		this.num = num;
	}
	public int getCardNumLength()
	{
		return cardNumLength;
	}
	public void setCardNumLength(int cardNumLength)
	{
		this.cardNumLength = cardNumLength;
	}
	public int getPasswordLength()
	{
		return passwordLength;
	}
	public void setPasswordLength(int passwordLength)
	{
		this.passwordLength = passwordLength;
	}
	public int getCash()
	{
		return cash;
	}
	public void setCash(int cash)
	{
		this.cash = cash;
	}
	public int getPay()
	{
		return pay;
	}
	public void setPay(int pay)
	{
		this.pay = pay;
	}
	public String getToken()
	{
		return token;
	}
	public void setToken(String token)
	{
		this.token = token;
	}
	public String getCounTxt()
	{
		return counTxt;
	}
	public void setCounTxt(String counTxt)
	{
		this.counTxt = counTxt;
	}
	
	
	public void validata() throws LocalMessageException
	{
		// The token is checked first, before any of the numeric rules.
		if(ExpValidatorUtils.isEmpty(token))
		{
			throw new LocalMessageException("数据错误请刷新页面");
		}
		if(ExpValidatorUtils.isEmpty(counTxt))
		{
			throw new LocalMessageException("输入点卡必带字符以区分点卡");
		}
		// Accepted lengths are 2, 3 and 4; a length of 1 or 5 fails this test.
		if(counTxt.length()<=1 || counTxt.length()>=5)
		{
			throw new LocalMessageException("包含字符必须在是2至4位");
		}
		// The bounds are inclusive: 1 and 10000 pass, while 0 and 10001 fail.
		if(num<=0 || num>10000)
		{
			throw new LocalMessageException("点卡数量只支持1--10000之间");
		}
		// Card number length and password length both accept 10 to 30 inclusive.
		if(cardNumLength<10 || cardNumLength>30)
		{
			throw new LocalMessageException("点卡长度只支持10-30位");
		}
		if(passwordLength<10 || passwordLength>30)
		{
			throw new LocalMessageException("点卡密码长度只支持10-30位");
		}
		// cash and pay each accept 1 to 999999 inclusive; validata does not check id.
		if(cash<=0 || cash>999999)
		{
			throw new LocalMessageException("元宝数量必须在1-999999之间");
		}
		if(pay<=0 || pay>999999)
		{
			throw new LocalMessageException("元宝面额必须在1-999999之间");
		}
	}
	
}
