package net.melbelia.iwm2.base;

import java.util.List;

import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.domain.UserInfo;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

/**
 * 标准用户管理功能
 */
public interface UserBaseService {
	/**
	 * 查询用户名是否在数据库中 false代表不存在
	 * 
	 * @param user
	 * @param zoneId
	 */
	public boolean isUserInDataBase(UserFromBean user, int zoneId)
			throws Exception;

	/**
	 * 查询用户名是否在数据库中 false代表不存在
	 * 
	 * @param zoneId
	 * @param user
	 */
	public boolean isUserInDataBase(String user, int zoneId) throws Exception;

	/**
	 * 注册用户
	 * 
	 * @param user
	 */
	public void regUser(UserFromBean user, int zoneId) throws Exception;

	/**
	 * 用户登录 false密码错
	 * 
	 * @param loginfo
	 * @return 登陆 true登陆 false密码错误
	 */
	public boolean userLogin(UserFromBean loginfo, int zoneId) throws Exception;

	/**
	 * 取得User对象
	 * 
	 * @param loginfo
	 */
	public User getUser(UserFromBean loginfo, int zoneId) throws Exception;

	/**
	 * 使用点卡
	 * 
	 * @param user
	 *            用户Bean
	 * @param card
	 *            点卡
	 * @param zoneId
	 *            分区ID
	 * @return 点卡面值
	 * @throws Exception
	 *             异常
	 */
	public String usePointCard(UserFromBean user, PointCard card, int zoneId)
			throws Exception;

	/**
	 * 使用点卡
	 * 
	 * @param user
	 *            用户名
	 * @param card
	 *            点卡
	 * @param zoneId
	 *            分区ID
	 * @return 点卡面值
	 * @throws Exception
	 *             异常
	 */
	public String usePointCard(String user, PointCard card, int zoneId)
			throws Exception;
	
	/**
	 * 取得分区列表
	 * @return 分区列表
	 */
	public List<ZoneBean> getZones() throws Exception;
	
	/**
	 * 取得分区赠送的点卷数量
	 * @param zoneId
	 * @return 点卷数量
	 * @throws Exception
	 */
	public int getZoneCash(int zoneId) throws Exception;

	/**
	 * 检测分区是否存在
	 * @param zoneId
	 * @throws Exception 有异常则不存在
	 */
	public void checkZoneId(int zoneId) throws Exception;
	
	/**
	 * 取分区初始点数
	 * @param zoneId
	 * @throws Exception
	 */
	public int getZoneGe(int zoneId) throws Exception;
	
	/**
	 * 取得用户信息
	 * @param user 用户
	 * @param zoneId 分区ID
	 * @return 用户信息Bean
	 * @throws Exception 异常
	 */
	public UserInfo getUserInfo(User user, int zoneId) throws Exception;
	
	/**
	 * 更新用户信息 User
	 * @param user 用户bean
	 * @param zoneId 分区Id
	 * @throws Exception 异常
	 */
	public void updeteUserDb(User user, int zoneId) throws Exception;
	
	/**
	 * 修改密码
	 * @param user 用户信息
	 * @param zoneId 分区Id
	 * @throws Exception 异常
	 */
	public void changePassword(User user, int zoneId) throws Exception;
	
	/**
	 * 发送邮件返回验证码
	 * @param user 用户
	 * @param zoneId 分区Id
	 * @return 验证码
	 * @throws Exception 异常
	 */
	public String sendMailRand(String user, int zoneId) throws Exception;

	/**
	 * 发送邮件返回验证码
	 * @param toMail 目标邮箱
	 * @return 验证码
	 */
	public String sendMailRand(String toMail,String userName) throws Exception;
	
}
