/*
 * Handles an admin request to replace a zone's database settings and answers with JSON. Struts
 * injects the session through setSession, binds request values into the model from getModel and
 * into zoneId, and then runs execute. execute checks for a logged-in admin, loads the zone by id,
 * attaches the model to it and saves it, putting a success flag and a localized message into
 * param. The result name is always SUCCESS, so callers must read the success flag to learn the
 * outcome.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.DatabaseConfBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.service.impl.AdminServiceImpl;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 管理员修改分区的数据库配置信息
 * @类名 UpdateZoneDatabaseAction
 */
@Controller
@Scope("prototype")
public class UpdateZoneDatabaseAction extends ActionSupport implements
		SessionAware,ModelDriven<DatabaseConfBean>
{
	private static final long serialVersionUID = -27038475918033770L;
	private final Log log = LogFactory.getLog(UpdateZoneDatabaseAction.class);
	
	private int zoneId;
	private Map<String,Object> session;
	private AdminDao  dao;
	private DatabaseConfBean  model;
	private JSONObject param;
	
	
	public String execute() throws Exception
	{
		Map<String,Object> jsonMap = new HashMap<>();
		// An absent admin bean means nobody is logged in, which is answered with the
		// error_session_unlogin message.
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		if(sessionAdmin!=null)
		{
			AdminBean admin = (AdminBean) sessionAdmin;
			// The remote address is used only in the log lines.
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			//进行数据库操作更新分区信息
			dao = new MyFactory<AdminDao>().creatDao("adminDao");
			// Only AppException becomes a JSON error; any other exception leaves execute through
			// its throws clause.
			try
			{
				ZoneBean zone = dao.getZoneById(zoneId);
				// A missing zone gets the error_zone_null message and nothing is written.
				if(zone!=null)
				{
					// The bound model becomes the zone's data before the whole zone is saved.
					zone.setData(model);
					dao.updateZone(zone);
					// Rebuilds the zones' connection pools so the new settings take effect.
					new AdminServiceImpl().restarApp();
					jsonMap.put("success", true);
					jsonMap.put("message",LocalUtil.getMessage("sussess_zone_updateDatabase"));
					log.info("管理员："+admin.getName()+">>>"+addr+">>>修改id为："+zoneId+"的数据库信息成功！");
				}else
				{
					jsonMap.put("success", false);
					jsonMap.put("message",LocalUtil.getMessage("error_zone_null"));
				}
			} catch (AppException e)
			{
				jsonMap.put("success", false);
				jsonMap.put("message",LocalUtil.getMessage("error_zone_io"));
				log.error("管理员："+admin.getName()+">>>"+addr+">>>删除分区失败，原因："+e.getMessage(), e);
			}
		}else
		{
			jsonMap.put("success", false);
			jsonMap.put("message",LocalUtil.getMessage("error_session_unlogin"));
		}
		// A success yields {"success":true,"message":...}, which the view reads through getParam.
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}
	
	@Override
	public DatabaseConfBean getModel()
	{
		// Created once and then reused, so the object Struts fills with request values is the same
		// one execute passes to setData.
		if(model==null)
		{
			model = new DatabaseConfBean();
		}
		return model;
	}

	@Override
	public void setSession(Map<String, Object> session)
	{
		this.session = session;
	}

	public int getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(int zoneId)
	{
		this.zoneId = zoneId;
	}

	public JSONObject getParam()
	{
		return param;
	}

	private void setParam(JSONObject param)
	{
		this.param = param;
	}
}
