/*
 * Answers the AJAX calls of the point-card recharge page; each call fills data with a JSON success
 * flag and message and returns SUCCESS. checkUserName and checkRandCode let the page check the
 * user name and the captcha before submitting. payPointCard repeats all of these checks and then
 * redeems the card. Shared state lives in the session: the captcha text, the token that
 * PayUIAction stores when the page opens, and the success info that payPointCard leaves for
 * PayUIAction.getSuccessUI.
 */
package net.melbelia.iwm2.view.pay;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.service.UserService;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.pay.frombean.CardFromBean;

import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class PayServiceAction extends ActionSupport implements SessionAware,ModelDriven<CardFromBean>
{
	private static final long serialVersionUID = 5650436757512307748L;
	private Map<String,Object> session;
	private CardFromBean model;//表单数据模型
	private UserService service = new MyFactory<UserService>().creatService("userService");//创建业务层对象
	private JSONObject data;
	
	/**
	 * 
	 * 功能 异步请求验证用户游戏id是否存在数据库
	 * @return
	 */
	public String checkUserName()
	{
		Map<String,Object> jsonMap = new HashMap<>();
		try
		{
			//验证表单是否非法
			model.checkUserName();
			try
			{
				// The zone id is a string in the form; a non-numeric value such as "a1" raises
				// NumberFormatException, which is reported as a zone parameter error.
				if(service.isUserInDataBase(model.getUserName(),Integer.parseInt(model.getZoneId())))
				{
					jsonMap.put("success", true);
				}else
				{
					jsonMap.put("success", false);
					jsonMap.put("message", "该用户未注册");
				}
			} catch (NumberFormatException e)
			{
				jsonMap.put("success", false);
				jsonMap.put("message", "分区参数错误");
			} catch (Exception e)
			{
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} catch (LocalMessageException e)
		{
			jsonMap.put("success", false);
			jsonMap.put("message", e.getMessage());
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}
	
	/**
	 * 
	 * 功能 异步请求验证验证码是否正确
	 * @return
	 */
	public String checkRandCode()
	{
		Map<String,Object> jsonMap = new HashMap<>();
		Object sessionRand = session.get(SessionMap.SESSION_PAY_IMAGE_RAND);
		if(sessionRand!=null)
		{
			try
			{
				//验证表单是否非法
				model.checkRandCode();
				// The comparison ignores case: a typed "ab3d" matches a stored "AB3D".
				if(model.getRandCode().toUpperCase().compareTo(sessionRand.toString().toUpperCase())==0)
				{
					jsonMap.put("success", true);
				}else
				{
					jsonMap.put("success", false);
					jsonMap.put("message", "验证码错误");
				}
			} catch (LocalMessageException e)
			{
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
			
		}else
		{
			jsonMap.put("success", false);
			jsonMap.put("message", "验证码已过期请从新获取！");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}
	
	
	/**
	 * 功能 提交订单支付点卡
	 * @return
	 */
	public String payPointCard()
	{
		Map<String,Object> jsonMap = new HashMap<>();
		Object sessionRand = session.get(SessionMap.SESSION_PAY_IMAGE_RAND);
		Object sessionToken = session.get(SessionMap.SESSION_PAY_TOKEN_);
		// Both the captcha and the token must still be in the session; otherwise the page is
		// treated as expired.
		if(sessionRand!=null&&sessionToken!=null)
		{
			try
			{
				//验证表单是否非法
				model.validataFrom();
				//验证是否重复提交
				if(model.getToken().compareTo(sessionToken.toString())==0)
				{
					//验证输入的验证码是否正确
					if(model.getRandCode().toUpperCase().compareTo(sessionRand.toString().toUpperCase())==0)
					{
						try
						{
							//验证该用户是否存在于数据库中
							if(service.isUserInDataBase(model.getUserName(),Integer.parseInt(model.getZoneId())))
							{
								//操作数据库使用点卡
								String youbao = service.usePointCard(model.getUserName(),model,Integer.parseInt(model.getZoneId()));
								jsonMap.put("success", true);
								//使用点卡成功删除验证码和token信息
								session.remove(SessionMap.SESSION_PAY_IMAGE_RAND);
								session.remove(SessionMap.SESSION_PAY_TOKEN_);
								//将支付成功信息放入session当中传递
								session.put(SessionMap.SESSION_PAY_SUCCESS_INFO, new PaySuccessInfo(model.getUserName(),youbao));
							}else
							{
								jsonMap.put("success", false);
								jsonMap.put("message", "该用户未注册");
							}
						} catch (NumberFormatException e)
						{
							jsonMap.put("success", false);
							jsonMap.put("message", "分区参数错误，请重新选择分区");
						} catch (Exception e)
						{
							jsonMap.put("success", false);
							jsonMap.put("message", e.getMessage());
						}
					}else
					{
						jsonMap.put("success", false);
						jsonMap.put("message", "验证码错误");
					}
				}else
				{
					jsonMap.put("success", false);
					jsonMap.put("message", "系统繁忙，请稍后...");
				}
			} catch (LocalMessageException e)
			{
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
			
		}else
		{
			jsonMap.put("success", false);
			jsonMap.put("message", "页面已过期请刷新页面");
		}
		setData(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}
	
	
	@Override
	public void setSession(Map<String, Object> session)
	{
		this.session = session;
	}

	@Override
	public CardFromBean getModel()
	{
		if(model==null)
		{
			model = new CardFromBean();
		}
		return model;
	}

	public JSONObject getData()
	{
		return data;
	}

	private void setData(JSONObject data)
	{
		this.data = data;
	}
}
