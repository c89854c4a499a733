/*
 * Declares per-zone user operations, each taking the zone id that selects the database. They
 * delete and count users by id or name, load one or all users, and count all users and those
 * online. Others manage GM rows in the auth table, sum a user's recharges and update profile
 * fields.
 */
package net.melbelia.iwm2.base;

import java.util.List;

import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;

public interface UserBaseDao {
	public int deleteUser(int id, int zoneId) throws AppException;
	
	public int deleteUser(String userName, int zoneId) throws AppException;

	public int selectCountById(int id, int zoneId) throws AppException;

	public int selectCountByName(String userName, int zoneId) throws AppException;
	
	/**
	 * The implementation returns null unless exactly one user has this name.
	 */
	public User findUserByName(String userName, int zoneId) throws AppException;
	
	public User findUserById(int id, int zoneId) throws AppException;

	public List<User> findAll(int zoneId) throws AppException;
	
	public int selectCountAll(int zoneId) throws AppException;
	
	public int selectCountOnline(int zoneId) throws AppException;

	public List<Integer> getGMIds(int zoneId) throws AppException;

	public void removeGM(int id, int zoneId) throws AppException;

	public int getGMcountById(int id, int zoneId) throws AppException;
	
	public void setUser2GMById(int id, int zoneId) throws AppException;
	
	/**
	 * 返回玩家累积充值的金额(元)
	 * 
	 * @param id
	 * @param zoneId
	 * @return
	 */
	public int getUserAllCash(int id, int zoneId) throws Exception;
	
	public void updateUser(User user, int zoneId) throws Exception;

}
