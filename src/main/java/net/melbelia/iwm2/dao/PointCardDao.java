/*
 * Adds two per-zone operations to PointCardBaseDao: creating the point-card table and reading
 * cards a page at a time by offset and limit.
 */
package net.melbelia.iwm2.dao;

import java.util.List;

import net.melbelia.iwm2.base.PointCardBaseDao;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.AppException;

public interface PointCardDao extends PointCardBaseDao{
	/**
	 * 创建点卡表
	 * @param zoneId
	 * @throws AppException
	 */
	public void createPointCardTable(int zoneId) throws AppException;
	

	public List<PointCard> getCards(int offset,int limit,int zoneId) throws Exception;
	
	
	
}
