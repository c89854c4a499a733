/*
 * Backs the admin point-card pages with JSON replies, one point-card table set per zone. Each
 * action method first looks for the admin bean in the session, then parses the string zoneId into
 * an int and calls AdminDao. It puts either total/rows or success/message into a map, turns that
 * map into a JSONObject and stores it in param; the only value any method returns is SUCCESS.
 * Request parameters arrive through the setters, and the card-creation form fields arrive through
 * the lazily made model. The class is prototype-scoped, so these fields hold one request's data.
 */
package net.melbelia.iwm2.view.admin;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.factorys.PointCardFactory;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.utils.SessionMap;
import net.melbelia.iwm2.view.admin.beans.PointCardFromBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 管理员点卡相关Action
 *
 */
@Controller
@Scope("prototype")
public class AdminPointCardAction extends ActionSupport
		implements SessionAware, ModelDriven<PointCardFromBean> {
	private static final long serialVersionUID = 3718040005054828923L;

	private final Log log = LogFactory.getLog(AdminPointCardAction.class);

	private Map<String, Object> session;

	private JSONObject param;

	/**
	 * The DAO is looked up by the name "adminDao" when each action instance is built, so every
	 * request gets its own reference.
	 */
	private AdminDao dao = new MyFactory<AdminDao>().creatDao("adminDao");

	/**
	 * Filled from request parameters through getModel; only adminCreatPointCard reads it.
	 */
	private PointCardFromBean model;

	/**
	 * The paging and target fields stay as raw strings and are parsed inside each method;
	 * Integer.parseInt turns a null or non-numeric value into NumberFormatException.
	 */
	private String rows;

	private String page;

	private String zoneId;

	private String cardnum;

	/**
	 * 分页获取点卡列表
	 * 
	 * @return
	 */
	public String adminGetPointCardList() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			try {
				int localZoneId = Integer.parseInt(zoneId);
				int localPage = Integer.parseInt(page);
				int listCount = Integer.parseInt(rows);
				// Converts a 1-based page number into a row offset; for example page=3 with
				// rows=20 gives start=40.
				int start = (localPage - 1) * listCount;
				try {
					jsonMap.put("total", dao.getPointCardsAllNum(localZoneId));
					jsonMap.put("rows", dao.getPointCardList(start, listCount, localZoneId));
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", LocalUtil.getMessage("error_db"));
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		}
		// If the admin is missing, the map stays empty and the client receives {}.
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}



	/**
	 * 验证是否创建点卡表格
	 * 
	 * @return
	 */
	public String selectPonitCardTableCreat() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			try {
				int localZoneId = Integer.parseInt(zoneId);
				try {
					// A false result returns the prompt asking whether to create the zone's tables
					// instead of an error.
					if (dao.isPointCardTableCreat(localZoneId)) {
						jsonMap.put("success", true);
						jsonMap.put("message", "");
					} else {
						jsonMap.put("success", false);
						jsonMap.put("message", "当前分区未创建点卡相关的数据表，是否创建？");
					}
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", e.getMessage());
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 创建相应分区的点卡相关数据表格
	 * 
	 * @return
	 */
	public String adminCreatPointCardTable() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			// The cast relies on the session entry under SESSION_ADMIN_BEAN being an AdminBean;
			// the name and remote address are used only for the audit log.
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				try {
					dao.creatPointCardTable(localZoneId);
					jsonMap.put("success", true);
					jsonMap.put("message", "成功创建了点卡表！");
					log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>处成功创建了服务id为："
							+ localZoneId + "的点卡表");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", "创建点卡表失败原因：" + e.getMessage());
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
				e.printStackTrace();
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 批量创建点卡
	 * 
	 * @return
	 */
	public String adminCreatPointCard() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				// Form validation runs before zoneId is parsed, so an invalid form reports its
				// LocalMessageException message even when zoneId is also bad.
				model.validata();
				int localZoneId = Integer.parseInt(zoneId);
				// The cards are generated in memory from the form's lengths, cash, pay, count and
				// text, and are only stored by the following DAO call.
				List<PointCard> cards = PointCardFactory.getInstance().createCards(
						model.getCardNumLength(), model.getPasswordLength(), model.getCash(),
						model.getPay(), model.getNum(), model.getCounTxt());
				try {
					dao.adminCreatPointCard(localZoneId, cards);
					jsonMap.put("success", true);
					jsonMap.put("message", "成功创建了" + model.getNum() + "张点卡");
					// The card-creation token is dropped from the session only after the cards are
					// stored; this method does not compare it itself.
					session.remove(SessionMap.SESSION_CREATPOINTCARD_TOKEN);
					log.info("管理员：" + admin.getName() + ">>>" + addr + ">>>为分区" + localZoneId
							+ "成功创建了" + model.getNum() + "张面额为：" + model.getPay() + "元的点卡");
				} catch (Exception e) {
					jsonMap.put("success", false);
					jsonMap.put("message", e.getMessage());
					e.printStackTrace();
				}
			} catch (NumberFormatException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", LocalUtil.getMessage("error_actionParam_zoneId"));
			} catch (LocalMessageException e) {
				jsonMap.put("success", false);
				jsonMap.put("message", e.getMessage());
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 删除点卡
	 * 
	 * @return
	 */
	public String adminDeletPointCard() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			// A single catch covers both the zoneId parse and the DAO delete, so every failure
			// gives the same generic message and the exception is discarded.
			try {
				int localZoneId = Integer.parseInt(zoneId);
				// cardnum is passed unparsed and unchecked, exactly as the client sent it.
				dao.adminDeletPointCard(localZoneId, cardnum);
				jsonMap.put("success", true);
				jsonMap.put("message", "成功删除了卡号为：" + cardnum + "的点卡");
				log.info("管理员：" + admin.getName() + ">>>" + addr + "成功删除了，卡号为："
						+ cardnum + "的点卡");
			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", "删除点卡失败");
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	/**
	 * 清除当前分区的所有点卡
	 * 
	 * @return
	 */
	public String adminClearPointTable() {
		Object sessionAdmin = session.get(SessionMap.SESSION_ADMIN_BEAN);
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		if (sessionAdmin != null) {
			AdminBean admin = (AdminBean) sessionAdmin;
			String addr = ServletActionContext.getRequest().getRemoteAddr();
			try {
				int localZoneId = Integer.parseInt(zoneId);
				// Removes every card for the zone; the log line below records the raw zoneId
				// string rather than the parsed value.
				dao.clearPointCardTable(localZoneId);
				jsonMap.put("success", true);
				jsonMap.put("message", "成功清除了当前分区的所有点卡");
				log.info("管理员：" + admin.getName() + ">>>" + addr
						+ ">>>成功清空了分区ID为：" + zoneId + "的所有点卡");
			} catch (Exception e) {
				jsonMap.put("success", false);
				jsonMap.put("message", "清空点卡表失败");
			}
		} else {
			jsonMap.put("success", false);
			jsonMap.put("message", LocalUtil.getMessage("error_session_unlogin"));
		}
		setParam(JSONObject.fromObject(jsonMap));
		return SUCCESS;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	/**
	 * The only way the built JSON leaves the action; setParam is private, so only the action
	 * methods set it.
	 */
	public JSONObject getParam() {
		return param;
	}

	private void setParam(JSONObject param) {
		this.param = param;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	@Override
	public PointCardFromBean getModel() {
		// Created once and reused, so the framework fills and the action reads the same instance.
		if (model == null) {
			model = new PointCardFromBean();
		}
		return model;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

}
