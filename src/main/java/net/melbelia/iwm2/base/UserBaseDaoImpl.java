/*
 * Implements the user DAO over the users, online, auth and usecashlog tables of a zone's database.
 * Most methods build a fresh SimpleJdbcTemplate from the zone's DataSource into the shared jdbc
 * field and run one statement. getGMIds and getUserAllCash instead take a raw Connection and close
 * it through DbUtlis. Single-user lookups call the count methods first and return null unless the
 * count is exactly one.
 */
package net.melbelia.iwm2.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.DbUtlis;

import org.springframework.jdbc.core.simple.ParameterizedBeanPropertyRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class UserBaseDaoImpl implements UserBaseDao {
	protected SimpleJdbcTemplate jdbc;

	protected DataSource getDataSource(int zoneId) throws AppException {
		return DbUtlis.getInstance().getDataSource(zoneId);
	}

	public int deleteUser(int id, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM users WHERE id=?";
		// Returns the number of rows deleted, which is 0 when no user has this id.
		return jdbc.update(sql, id);
	}

	public int deleteUser(String name, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "DELETE FROM users WHERE name=?";
		return jdbc.update(sql, name);
	}

	/**
	 * 根据用户id统计用户数
	 */
	public int selectCountById(int uid, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM users WHERE id =?";
		return jdbc.queryForInt(sql, uid);
	}

	public int selectCountByName(String userName, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM users WHERE name =?";
		return jdbc.queryForInt(sql, userName);
	}

	public User findUserByName(String name, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT * FROM users WHERE name=?";
		// Two or more users with the same name also give null, so queryForObject runs only after a
		// count of exactly one.
		if (selectCountByName(name, zoneId) == 1) {
			return jdbc.queryForObject(sql, ParameterizedBeanPropertyRowMapper.newInstance(User.class), name);
		} else {
			return null;
		}
	}

	public User findUserById(int id, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT * FROM users WHERE id=?";
		if (selectCountById(id, zoneId) == 1) {
			return jdbc.queryForObject(sql, ParameterizedBeanPropertyRowMapper.newInstance(User.class), id);
		} else {
			return null;
		}
	}

	public List<User> findAll(int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT * FROM users";
		return jdbc.query(sql, ParameterizedBeanPropertyRowMapper.newInstance(User.class));
	}

	public int selectCountAll(int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM users";
		return jdbc.getJdbcOperations().queryForInt(sql);
	}

	public int selectCountOnline(int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM online";
		return jdbc.getJdbcOperations().queryForInt(sql);
	}

	public List<Integer> getGMIds(int zoneId) throws AppException {
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		List<Integer> ids = new ArrayList<Integer>();
		try {
			conn = getDataSource(zoneId).getConnection();
			st = conn.createStatement();
			// Every auth row is read. A userid is added only once: for example, userids 5,8,5 give
			// [5,8].
			String sql = "SELECT * FROM auth;";
			rs = st.executeQuery(sql);
			while (rs.next()) {
				int userId = rs.getInt("userid");
				if (!ids.contains(userId)) {
					ids.add(userId);
				}

			}
			DbUtlis.close(conn, st, rs);
			return ids;
		} catch (SQLException e) {
			throw new AppException(e.getMessage());
		} finally {
			DbUtlis.close(conn, st, rs);
		}
	}

	public void removeGM(int uid, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Removes every auth row of the user, including all of those inserted by setUser2GMById.
		String sql = "DELETE FROM auth WHERE userid=?";
		jdbc.update(sql, uid);
	}

	public int getGMcountById(int uid, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		String sql = "SELECT count(*) FROM auth where userid=?";
		// Returns the number of auth rows for the user; after one setUser2GMById call on a user
		// who had none, this is 52.
		return jdbc.queryForInt(sql, uid);
	}

	public void setUser2GMById(int uid, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Inserts one auth row for each rid in 0-11, 100-105, 200-214 and 500-518, 52 rows in all.
		// Each row gets zoneid 1 whatever zoneId was passed, and each INSERT runs as its own
		// statement.
		for (int i = 0; i < 12; i++) {
			String sql = "INSERT INTO auth (userid, zoneid,rid) VALUES (" + uid + ",1," + i + ")";
			jdbc.getJdbcOperations().execute(sql);
		}
		for (int i = 100; i < 106; i++) {
			String sql = "INSERT INTO auth (userid, zoneid,rid) VALUES (" + uid + ",1," + i + ")";
			jdbc.getJdbcOperations().execute(sql);
		}
		for (int i = 200; i < 215; i++) {
			String sql = "INSERT INTO auth (userid, zoneid,rid) VALUES (" + uid + ",1," + i + ")";
			jdbc.getJdbcOperations().execute(sql);
		}
		for (int i = 500; i < 519; i++) {
			String sql = "INSERT INTO auth (userid, zoneid,rid) VALUES (" + uid + ",1," + i + ")";
			jdbc.getJdbcOperations().execute(sql);
		}
	}

	/**
	 * 返回玩家累积充值的金额(元)
	 * 
	 * @param id
	 * @param zoneId
	 * @return
	 */
	public int getUserAllCash(int uid, int zoneId) throws Exception {
		int allcash = 0;
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conn = getDataSource(zoneId).getConnection();
			st = conn.createStatement();
			// Reads every usecashlog row for the user and sums the cash column in Java.
			String sql = "SELECT * FROM usecashlog WHERE userid=" + uid;
			rs = st.executeQuery(sql);
			while (rs.next()) {
				allcash = allcash + rs.getInt("cash");
			}
			DbUtlis.close(conn, st, rs);
			// Integer division truncates: cash rows of 250 and 199 sum to 449 and return 4. A user
			// with no rows returns 0.
			return allcash / 100;
		} catch (SQLException e) {
			// The SQLException is replaced by a LocalMessageException with a fixed message, so its
			// cause is not passed on.
			throw new LocalMessageException("数据库错误");
		} finally {
			DbUtlis.close(conn, st, rs);
		}
	}

	public void updateUser(User user, int zoneId) throws Exception {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Overwrites only the listed profile columns of the user with this id; name and the other
		// unlisted columns keep their values.
		String sql = "UPDATE users SET Prompt=?,"
				   + " answer=?,truename=?,idnumber=?,email=?,mobilenumber=?,"
				   + "province=?,city=?,phonenumber=?,address=?,postalcode=?,"
				   + "gender=?,birthday=?,qq=? WHERE id=?";
		jdbc.update(sql, user.getPrompt(), user.getAnswer(), user.getTruename(), user.getIdnumber(),
				user.getEmail(), user.getMobilenumber(), user.getProvince(), user.getCity(), user.getPhonenumber(),
				user.getAddress(), user.getPostalcode(), user.getGender(), user.getBirthday(), user.getQq(),user.getId()); 
	}
}
