/*
 * Prepares the pay pages. getPiontCardCashUI loads the zones, issues a fresh token and clears
 * earlier success info before the recharge form is shown. getSuccessUI shows the success info that
 * PayServiceAction.payPointCard left in the session. The token stored here is the one payPointCard
 * compares against the form's token.
 */
package net.melbelia.iwm2.view.pay;

import com.opensymphony.xwork2.ActionSupport;

import java.util.List;
import java.util.Map;

import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.service.UserService;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 用于跳转界面
 * @类名 PayUIAction
 */
@Controller
@Scope("prototype")
public class PayUIAction extends ActionSupport implements SessionAware
{
	private static final long serialVersionUID = 2168761907604033980L;
	private Map<String,Object> session;
	private String token;//用于存放令牌防止多次提交
	private List<ZoneBean> zones;
	private UserService service = new MyFactory<UserService>().creatService("userService");
	private PaySuccessInfo info;
	
	/**
	 * 
	 * 功能 获得支付主界面
	 * @return
	 */
	public String getMainUI()
	{
		return SUCCESS;
	}
	
	/**
	 * 
	 * 功能 获得点卡充值界面
	 * @return
	 */
	public String getPiontCardCashUI()
	{
		// Opening the form again replaces the session token, so a form from an older page no
		// longer matches.
		try
		{
			//初始化界面
			//读取分区信息
			setZones(service.getZones());
			//初始化一个Token
			setToken(AppUtil.getRandString(10));
			//将token放入session供从页面表单获取值
			session.put(SessionMap.SESSION_PAY_TOKEN_, token);
			//删除已经存在的成功信息
			session.remove(SessionMap.SESSION_PAY_SUCCESS_INFO);
			return SUCCESS;
		} catch (Exception e)
		{
			// Any failure, such as an error while loading the zones, sends the ERROR result.
			e.printStackTrace();
			return ERROR;
		}
	}
	
	/**
	 * 
	 * 功能 获得点卡成功界面
	 * @return
	 */
	public String getSuccessUI()
	{
		//从Session中获得支付成功信息
		Object sessionInfo = session.get(SessionMap.SESSION_PAY_SUCCESS_INFO);
		// Without stored success info, for example after the recharge page cleared it, the user is
		// sent back through the redirectAction result.
		if(sessionInfo!=null)
		{
			setInfo((PaySuccessInfo) sessionInfo);
			return SUCCESS;
		}else
		{
			//跳转到action 回到主界面
			return "redirectAction";
		}
		
	}
	
	/**-------------------getter and setter-------------------------------------*/
	@Override
	public void setSession(Map<String, Object> session)
	{
		this.session = session;
	}

	public List<ZoneBean> getZones()
	{
		return zones;
	}

	/**
	 * The setters are private, so only this action fills the values the page reads.
	 */
	private void setZones(List<ZoneBean> zones)
	{
		this.zones = zones;
	}

	public String getToken()
	{
		return token;
	}

	private void setToken(String token)
	{
		this.token = token;
	}

	public PaySuccessInfo getInfo()
	{
		return info;
	}

	private void setInfo(PaySuccessInfo info)
	{
		this.info = info;
	}
}
