/*
 * Adds per-zone user operations to UserBaseDao: registering, reading and changing a password,
 * paged listing, profile updates and cash top-ups. zoneId comes last in every method.
 */
package net.melbelia.iwm2.dao;

import java.util.List;

import net.melbelia.iwm2.base.UserBaseDao;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

public interface UserDao extends UserBaseDao{
	/**
	 * Returns an int, while AdminDao.adminRegUser takes the same User and zoneId and returns
	 * nothing.
	 */
	public int addUser(User user,int zoneId)throws AppException;
	public String queryPassword(String userName,int zoneId) throws AppException;
	public void changePassword(String userName,String newPassword,int zoneId)throws AppException;

	/**
	 * 查找用户（管理端）
	 * @param offset
	 * @param limit
	 * @param zoneId
	 * @throws AppException
	 */
	public List<User> findUser(int offset,int limit,int zoneId)throws AppException;

	/**
	 * 更新用户信息（管理端）
	 * @param user
	 * @throws AppException
	 */
	public void updateUser(UserFromBean user,int zoneId) throws AppException;

	/**
	 * 充值
	 * @param userId
	 * @param cash
	 * @param zoneId
	 * @throws AppException
	 */
	public void useCash(int userId, int cash ,int zoneId) throws AppException;




}
