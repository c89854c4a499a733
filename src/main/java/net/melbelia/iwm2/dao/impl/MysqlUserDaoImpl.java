/*
 * MySQL implementation of UserDao. It uses CALL syntax for the adduser, acquireuserpasswd,
 * changePasswd and usecash procedures, a plain UPDATE for profile edits, and LIMIT paging for
 * listing. The stored password value is "0x" plus AppUtil.StrMD5 of the name concatenated with the
 * password, inlined into the SQL text. Inherited selectCountByName decides whether an add or
 * password change runs.
 */
package net.melbelia.iwm2.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import net.melbelia.iwm2.base.UserBaseDaoImpl;
import net.melbelia.iwm2.dao.UserDao;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.DbUtlis;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

import org.springframework.jdbc.core.simple.ParameterizedBeanPropertyRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * 用户数据操作Dao层
 * 
 */
public class MysqlUserDaoImpl extends UserBaseDaoImpl implements UserDao {

	@Override
	public int addUser(User user, int zoneId) throws AppException {

		// The inherited jdbc field is rebuilt for this zone on every call, so it always points at
		// the zone last used.
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// Same derivation as MssqlUserDaoImpl, so both back ends produce the same value for the
		// same name and password.
		String password = "0x"
				+ AppUtil.StrMD5(user.getName() + user.getPasswd());

		String sql = "call adduser(?, " + password
				+ ", '0', '0', '0', '0', ?, '0', '0', '0', '0', '0', '0', '0', '1970-01-01', ?, "
				+ password + ")";

		// An existing name returns 0 and skips the procedure; otherwise the update count is
		// returned.
		if (selectCountByName(user.getName(), zoneId) == 0) {
			return jdbc.update(sql, user.getName(), user.getEmail(), user
					.getQq());
		} else {
			return 0;
		}
	}

	@Override
	public String queryPassword(String userName, int zoneId)
			throws AppException {

		// Unlike the SQL Server version, no user id is looked up here. The name is bound to
		// parameter 1, and the result is read from output parameter 3 as VARCHAR.
		Connection conn = DbUtlis.getInstance().getConnection(zoneId);
		CallableStatement cs = null;
		String sql = "call acquireuserpasswd(?,?,?)";
		String password = null;
		try {
			cs = conn.prepareCall(sql);
			cs.setString(1, userName);
			cs.registerOutParameter(3, java.sql.Types.VARCHAR);
			cs.execute();
			password = cs.getString(3);
			DbUtlis.close(conn, cs, null);
		} catch (SQLException e) {
			DbUtlis.close(conn, cs, null);
			throw new AppException("数据库语句错误");
		} finally {
			DbUtlis.close(conn, cs, null);
		}
		return password;
	}

	@Override
	public void changePassword(String userName, String password, int zoneId)
			throws AppException {
		String newPassword = "0x" + AppUtil.StrMD5(userName + password);
		// A name that does not exist leaves the call a silent no-op.
		if (selectCountByName(userName, zoneId) != 0) {
			jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
			String sql = "CALL changePasswd(?," + newPassword + ")";
			jdbc.update(sql, userName);
		}
	}

	@Override
	public List<User> findUser(int start, int count, int zoneId)
			throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// LIMIT offset,count paging: start=0 and count=50 return the first fifty rows, with no
		// ORDER BY.
		String sql = "SELECT * FROM users LIMIT " + start + "," + count;

		return jdbc.query(sql, ParameterizedBeanPropertyRowMapper
				.newInstance(User.class));
	}

	@Override
	public void updateUser(UserFromBean user, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// A plain UPDATE replaces the SQL Server procedure. The name is bound last because it
		// fills the WHERE placeholder, so the argument order below must follow the placeholders.
		String sql = "UPDATE users SET prompt = ?, answer = ?, truename = ?, idnumber = ?, email = ?, mobilenumber = ?, province = ?, city = ?, phonenumber = ?, address = ?, postalcode =?, gender = ?, birthday = ?, qq = ? WHERE name = ?;";
		jdbc.update(sql, user.getPrompt(), user.getAnswer(), user
				.getTruename(), user.getIdnumber(), user.getEmail(), user
				.getMobilenumber(), user.getProvince(), user.getCity(), user
				.getPhonenumber(), user.getAddress(),
				user.getPostalcode(), user.getGender(), user.getBirthday(),
				user.getQq(), user.getName());

	}

	@Override
	public void useCash(int userId, int cash, int zoneId) throws AppException {
		jdbc = new SimpleJdbcTemplate(getDataSource(zoneId));
		// userId and cash are bound. The last argument is the MySQL session variable @error, which
		// this method never reads back.
		String sql = "CALL usecash ( ? , 1, 0, 1, 0, ?, 1, @error)";
		jdbc.update(sql, userId, cash);
	}


}
