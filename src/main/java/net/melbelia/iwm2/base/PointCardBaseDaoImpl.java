/*
 * Implements the point-card DAO with Spring's SimpleJdbcTemplate against the pointCard table of
 * one zone's database. Most methods first build a fresh template from the zone's DataSource,
 * obtained through DbUtlis, and store it in the shared jdbc field. They then run one or two SQL
 * statements. Lookups that can miss run a count(*) first and return null when it is zero. The
 * table check and drop instead take a raw JDBC Connection from DbUtlis and close it themselves.
 */
package net.melbelia.iwm2.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.DateUtil;
import net.melbelia.iwm2.utils.DbUtlis;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.core.simple.ParameterizedBeanPropertyRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class PointCardBaseDaoImpl implements PointCardBaseDao {

	/**
	 * Reassigned at the start of most methods for that call's zone, so its value only holds for
	 * the call that last set it.
	 */
	protected SimpleJdbcTemplate jdbc;

	protected DataSource getDataSource(int zoneId) throws AppException {
		return DbUtlis.getInstance().getDataSource(zoneId);
	}

	public PointCard getCardById(int cardId, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));

		String sql = "SELECT * FROM pointCard WHERE id=?";
		// selectCount replaces jdbc with a new template for the same zone, so the query below
		// still targets zoneId. Any nonzero count runs it, and Spring's queryForObject expects
		// exactly one row.
		if (selectCount(cardId, zoneId) != 0)
			return jdbc.queryForObject(sql, ParameterizedBeanPropertyRowMapper.newInstance(PointCard.class), cardId);

		// A count of zero returns null instead of reaching queryForObject, which in Spring throws
		// on an empty result.
		return null;
	}

	public PointCard getCardByNum(String cardNum, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT * FROM pointCard WHERE cardnum=?";
		if (selectCount(cardNum, zoneId) != 0)
			return jdbc.queryForObject(sql, ParameterizedBeanPropertyRowMapper.newInstance(PointCard.class), cardNum);
		return null;
	}

	public List<PointCard> getAllCard(int zoneid) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneid));
		String sql = "SELECT * FROM pointCard";
		return jdbc.query(sql, ParameterizedBeanPropertyRowMapper.newInstance(PointCard.class));
	}

	public List<PointCard> getPayNumCards(int pay, int zoneid) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneid));
		String sql = "SELECT count(*) FROM pointCard WHERE pay =?";
		// Because of this count guard, a zone with no cards of this pay returns null rather than
		// an empty list; getCashNumCards below works the same way.
		if (jdbc.queryForInt(sql, pay) > 0) {
			sql = "SELECT * FROM pointCard WHERE pay=?";
			return jdbc.query(sql, ParameterizedBeanPropertyRowMapper.newInstance(PointCard.class), pay);
		}
		return null;
	}

	public List<PointCard> getCashNumCards(int cash, int zoneid) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneid));
		String sql = "SELECT count(*) FROM pointCard WHERE cash =?";
		if (jdbc.queryForInt(sql, cash) > 0) {
			sql = "SELECT * FROM pointCard WHERE cash=?";
			return jdbc.query(sql, ParameterizedBeanPropertyRowMapper.newInstance(PointCard.class), cash);
		}
		return null;
	}

	public void addCard(PointCard card, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// uid starts at 0 and usetime at a fixed literal until useCard overwrites both; creatime
		// comes from DateUtil.getNow().
		String sql = "INSERT INTO pointCard (cardnum,password,cash,pay,creatime,uid,usetime) VALUES(?,?,?,?,?,0,'1970-01-01')";
		jdbc.update(sql, card.getCardnum(), card.getPassword(), card.getCash(), card.getPay(), DateUtil.getNow());
	}

	public void addCard(List<PointCard> cards, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// The current time is spliced in once as a literal, so every card in the batch shares the
		// same creatime. :cardnum, :password, :cash and :pay are bound separately for each card.
		String sql = "INSERT INTO pointCard (cardnum,password,cash,pay,creatime,uid,usetime) VALUES(:cardnum,:password,:cash,:pay,'"
				+ DateUtil.getNow() + "',0,'1970-01-01')";
		// createBatch wraps each PointCard so that the named parameters read its bean properties.
		SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(cards.toArray());
		jdbc.batchUpdate(sql, batch);
	}

	public void deleteCardById(int cardId, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM pointCard WHERE id=?";
		jdbc.update(sql, cardId);
	}

	public void deleteCardByNum(String cardNum, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM pointCard WHERE cardnum=?";
		jdbc.update(sql, cardNum);
	}

	public void deleteCardsByPay(int pay, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM pointCard WHERE pay=?";
		jdbc.update(sql, pay);
	}

	public void deleteCardsByCash(int cash, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM pointCard WHERE cash=?";
		jdbc.update(sql, cash);
	}

	public void deleteAllCard(int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// TRUNCATE empties the table for the whole zone. It runs through getJdbcOperations()
		// because it takes no parameters and returns nothing.
		String sql = "TRUNCATE TABLE pointCard ";
		jdbc.getJdbcOperations().execute(sql);
	}

	public void useCard(PointCard card, int uid, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Only uid and usetime change. The row is matched by card.getId(), so card must carry the
		// id read from the table.
		String sql = "UPDATE pointCard set uid=?,usetime='" + DateUtil.getNow() + "' WHERE id=?";
		jdbc.update(sql, uid, card.getId());
	}

	public void updateCard(PointCard card, int zoneid) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneid));
		// Writes every column from card's getters, matched by id, so whatever card holds replaces
		// the stored row.
		String sql="UPDATE pointCard SET cardnum=?,password=?,cash=?,pay=?,creatime=?,uid=?,usetime=? WHERE id=?";
		jdbc.update(sql, card.getCardnum(),card.getPassword(),card.getCash(),card.getPay(),card.getCreatime(),card.getUid(),card.getUsetime(),card.getId());
	}

	
	 public boolean isCardTableCreat(int zoneId) throws AppException{
		 Connection conn=DbUtlis.getInstance().getConnection(zoneId);
		 ResultSet rs=null;
		 try {
			DatabaseMetaData data = conn.getMetaData();
			String[] types={"TABLE"};  
			// Asks the driver's metadata for a TABLE named pointCard in any catalog and schema; a
			// single row is enough to report that it exists.
			rs =data.getTables(null,null, "pointCard", types);
			if(rs.next())
				return true;				
		} catch (SQLException e) {
			throw new AppException(e.getMessage());
		}finally{
			DbUtlis.close(conn, null, rs);
		}		 
		return false;
	 }


	public void dropCardTable(int zoneId) throws AppException {
		Connection conn = DbUtlis.getInstance().getConnection(zoneId);
		Statement st = null;
		try {
			st = conn.createStatement();
			String sql = "drop table pointCard";
			st.execute(sql);
		} catch (SQLException e) {
			// A failed drop, such as one against an absent table, is only printed; the caller gets
			// no exception.
			e.printStackTrace();
		} finally {
			DbUtlis.close(conn, st, null);
		}
	}

	public int selectCount(int id, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM pointCard WHERE id =?";
		return jdbc.queryForInt(sql, id);
	}

	public int selectCount(String cardnum, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM pointCard WHERE cardnum =?";
		return jdbc.queryForInt(sql, cardnum);
	}

	public int getPointCardsAllNum(int zoneId) throws Exception {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM pointCard";
		return jdbc.getJdbcOperations().queryForInt(sql);
	}
}
