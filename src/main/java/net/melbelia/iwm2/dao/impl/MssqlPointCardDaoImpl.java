/*
 * SQL Server implementation of PointCardDao. It creates the pointCard table for a zone from DDL
 * supplied by AppUtil, and it pages through pointCard rows, mapping columns onto PointCard
 * properties by name. Every call resolves its connection or data source from zoneId, so one
 * instance serves all zones.
 */
package net.melbelia.iwm2.dao.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import net.melbelia.iwm2.base.PointCardBaseDaoImpl;
import net.melbelia.iwm2.dao.PointCardDao;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.DbUtlis;

import org.springframework.jdbc.core.simple.ParameterizedBeanPropertyRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * 点卷交易Dao层
 * 
 */
public class MssqlPointCardDaoImpl extends PointCardBaseDaoImpl implements
		PointCardDao {

	@Override
	public void createPointCardTable(int zoneId) throws AppException {

		// A fresh connection is taken per call and closed in finally on both success and failure.
		// An SQLException surfaces as an AppException carrying its message.
		Connection conn = DbUtlis.getInstance().getConnection(zoneId);
		Statement st = null;
		String sql = AppUtil.getMssqlPointCardTableSQL();

		try {
			st = conn.createStatement();
			st.execute(sql);
		} catch (SQLException e) {
			throw new AppException(e.getMessage());
		} finally {
			DbUtlis.close(conn, st, null);
		}

	}

	/* (non-Javadoc)
	 * @see net.melbelia.iwm2.dao.PointCardDao#getCards(int, int, int)
	 */
	@Override
	public List<PointCard> getCards(int start, int count, int zoneId)
			throws Exception {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Paging without OFFSET: the inner query takes the first start ids by id, and isnull turns
		// their max into 0 when start is 0 or the table is empty. The outer query returns up to
		// count rows with a larger id. Example: start=20 and count=10 give up to ten rows whose
		// ids come after the 20th smallest id.
		String sql = "select top " + count + " * from pointCard where id "
				+ ">(select isnull(max(id),0)from (select top " + start
				+ " id from pointCard order by id) A)order by id";

		return jdbc.query(sql,
				ParameterizedBeanPropertyRowMapper
						.newInstance(PointCard.class));

	}

}
