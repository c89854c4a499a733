/*
 * Declares the management-side data operations. These cover reading and replacing the
 * configuration parts (zones, mail settings, admin account) and, per zone, listing and editing
 * users, granting and revoking GM rights, and creating, filling and clearing point-card tables.
 * The per-zone user methods take zoneId last. The point-card methods declare plain Exception
 * rather than AppException, so callers need the wider catch.
 */
package net.melbelia.iwm2.dao;

import java.util.List;

import net.melbelia.iwm2.config.beans.AdminBean;
import net.melbelia.iwm2.config.beans.MailConfigBean;
import net.melbelia.iwm2.config.beans.ManageBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

public interface AdminDao {
	/**
	 * Returns the whole configuration in one ManageBean; the getters that follow return the same
	 * kinds of value one at a time.
	 */
	public ManageBean getManage() throws AppException;
	public List<ZoneBean> getZones() throws AppException;
	/**
	 * Paged variant of getZones. getZoneCount supplies the total a caller needs to size pages; for
	 * example, 25 zones at limit 10 make 3 pages.
	 */
	public List<ZoneBean> getZones(int offset, int limit) throws AppException;
	public int getZoneCount() throws AppException;
	public ZoneBean getZoneById(int id) throws AppException;
	public ZoneBean getZoneByName(String name) throws AppException;
	public MailConfigBean getMailConf() throws AppException;
	public AdminBean getAdmin() throws AppException;
	/**
	 * Two overloads that delete a zone by numeric id or by name.
	 */
	public void deleteZone(int id) throws AppException;
	public void deleteZone(String name) throws AppException;
	/**
	 * Takes a whole ZoneBean rather than single fields.
	 */
	public void updateZone(ZoneBean zone) throws AppException;
	public void updateMailConf(MailConfigBean mailConf) throws AppException;
	public void updateAdmin(AdminBean admin) throws AppException;
	public void initialization() throws AppException;
	public void addZone(ZoneBean zone) throws AppException;
	
	/**
	 * 获得用户列表
	 * @param offset 页偏移量
	 * @param limit 每页数量
	 * @param zoneId 区服id
	 * @return
	 */
	public List<User> getUser(int offset,int limit,int zoneId) throws AppException;
	/**
	 * 获得GM列表
	 * @param zoneId
	 * @return
	 * @throws AppException
	 */
	public List<User> getGM(int zoneId) throws AppException;
	
	/**
	 * Total users in a zone, the count that pairs with the paged getUser(offset, limit, zoneId).
	 */
	public int getUsersCount(int zoneId) throws AppException;
	
	public void deleteUser(int userId,int zoneId) throws AppException;
	
	public int selectUserCountByName(String name, int zoneId) throws AppException;
	/**
	 * 根据ID获取用户信息（管理端）
	 * @param userId
	 * @param zoneId
	 * @return
	 * @throws AppException
	 */
	public User getUserById(int userId,int zoneId) throws AppException;

	/**
	 * 更新用户信息（管理端）
	 * @param user
	 * @throws AppException
	 */
	public void updataUser(UserFromBean user,int zoneId) throws AppException;
	
	/**
	 * 管理员充值（管理端）
	 * @param userId
	 * @param cash
	 * @param zoneId
	 * @throws AppException
	 */
	public void adminUsecash(int userId,int cash, int zoneId)  throws AppException;
	/**
	 * (管理端)显示在线数量
	 * @param zoneId
	 * @return
	 * @throws AppException
	 */
	public int adminShowOnline(int zoneId)  throws AppException;
	/**
	 * (管理端)注册新用户
	 * @param user
	 * @param zoneId
	 * @throws AppException
	 */
	public void adminRegUser(User user,int zoneId)  throws AppException;
	
	/**
	 * (管理端)撤销GM权限
	 * @param userId
	 * @param zoneId
	 * @throws AppException
	 */
	public void adminRemoveGM(int userId,int zoneId) throws AppException;
	
	/**
	 * 通过id判断用户是否是gm
	 * @param userId
	 * @param zoneId
	 * @return
	 * @throws AppException
	 */
	public boolean isGm(int userId,int zoneId) throws AppException;
	
	/**
	 * 设置普通用户为GM
	 * @param userId
	 * @param zoneId
	 * @throws AppException
	 */
	public void setUser2GmById(int userId,int zoneId) throws AppException;
	
	/**
	 * 修改用户密码（管理端）
	 * @param userName
	 * @param password
	 * @param zoneId
	 * @throws AppException
	 */
	public void changeUserPassword(String userName,String password,int zoneId) throws AppException;
	
	/**
	 * 检测点卡表是否存在
	 * @param zoneId
	 * @return
	 * @throws AppException
	 */
	public boolean isPointCardTableCreat(int zoneId) throws AppException;
	/*
	 * 创建点卡表
	 */
	public void creatPointCardTable(int zoneId) throws Exception;
	/*
	 * 获取点卡列表
	 */
	public List<PointCard> getPointCardList(int offset,int limit,int zoneId) throws Exception;
	/*
	 * 获取点卡总数
	 */
	public int getPointCardsAllNum(int zoneId) throws Exception;
	/*
	 * 生成点卡
	 */
	public void adminCreatPointCard(int zoneId,List<PointCard> cards) throws Exception;
	
	/**
	 * 删除点卡
	 * @param zoneId
	 * @param id
	 * @throws Exception
	 */
	public void adminDeletPointCard(int zoneId,final String id) throws Exception;
	/**
	 * 清空点卡表
	 * @param zoneId
	 */
	public void clearPointCardTable(int zoneId) throws Exception;
	
}
