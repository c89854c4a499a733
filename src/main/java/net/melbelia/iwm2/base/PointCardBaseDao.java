/*
 * Declares the point-card data operations, each taking a zone id that selects which zone's
 * database holds the pointCard table. Cards can be read, counted, inserted singly or in bulk,
 * deleted by id, card number, pay, cash or all at once, marked as used by a user, and rewritten in
 * full. Two further methods check for the table and drop it.
 */
package net.melbelia.iwm2.base;

import java.util.List;

import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.AppException;

public interface PointCardBaseDao {

	public PointCard getCardById(int id, int zoneId) throws AppException;

	public PointCard getCardByNum(String cardnum, int zoneId) throws AppException;
	
	public List<PointCard> getAllCard(int zoneid) throws AppException;
	/**
	 * In PointCardBaseDaoImpl, the pay and cash lookups return null, not an empty list, when no
	 * card matches.
	 */
	public List<PointCard> getPayNumCards(int pay, int zoneid) throws AppException;
	public List<PointCard> getCashNumCards(int cash, int zoneid) throws AppException;
	public void addCard(PointCard card, int zoneId) throws AppException;
	public void addCard(List<PointCard> cards, int zoneId) throws AppException;

	/**
	 * 删除点卡
	 * @param id 通过点卡id
	 */
	public void deleteCardById(int id, int zoneId) throws AppException;
	
	/**
	 * 删除点卡
	 * @param cardnum 通过点卡密码序列号
	 */
	public void deleteCardByNum(String cardnum, int zoneId)throws AppException;

	/**
	 * 删除所有固定面值的点卡
	 * @param pay 面值
	 */
	public void deleteCardsByPay(int pay, int zoneid) throws AppException;
	
	
	/**
	 * 删除所有固定价格的点卡
	 * @param cash 价格
	 */
	public void deleteCardsByCash(int cash, int zoneid) throws AppException;

	public void deleteAllCard(int zoneId) throws AppException;
	
	/**
	 * 更新用后状态
	 * @param uid 新用户id
	 * @param zoneId 区id
	 * @throws AppException 
	 */
	public void useCard(PointCard card, int uid, int zoneId) throws AppException;
	
	public void updateCard(PointCard card, int zoneid)throws AppException;
	
	public boolean isCardTableCreat(int zoneId) throws AppException;
	
	public void dropCardTable(int zoneId) throws AppException;
	
	public int selectCount(int id, int zoneId) throws AppException;
	public int selectCount(String cardnum, int zoneId) throws AppException;
	public int getPointCardsAllNum(int zoneId)throws Exception;
}
