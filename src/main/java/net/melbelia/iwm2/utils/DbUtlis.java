/*
 * Keeps one c3p0 pool per zone, built on first use from the zone's database settings in
 * manage.xml, and closes JDBC resources quietly. reSet() closes every pool, so the next use reads
 * the settings again.
 */
package net.melbelia.iwm2.utils;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import net.melbelia.iwm2.config.beans.DatabaseConfBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.excptions.AppException;

import com.mchange.v2.c3p0.ComboPooledDataSource;

public class DbUtlis {
	/**
	 * Created lazily under the class lock; reSet() clears it so the next getInstance() starts with
	 * an empty pool map.
	 */
	private static DbUtlis instance;

	/**
	 * Keyed by zone id; an entry is added only after every pool setting succeeded, so a failed
	 * build leaves no entry and the next call tries again.
	 */
	private final Map<Integer, ComboPooledDataSource> pools = new HashMap<Integer, ComboPooledDataSource>();

	public static synchronized DbUtlis getInstance() {
		if (instance == null) {
			instance = new DbUtlis();
		}
		return instance;
	}

	/**
	 * Synchronized so two requests for the same new zone cannot each build a pool. The zone is
	 * looked up through a new AdminDao only on a miss, so changed settings apply only after
	 * reSet().
	 */
	public synchronized DataSource getDataSource(int zoneId) throws AppException {
		ComboPooledDataSource pool = pools.get(zoneId);
		if (pool == null) {
			ZoneBean zone = new MyFactory<AdminDao>().creatDao("adminDao").getZoneById(zoneId);
			// An unknown zone id is reported as AppException before any of its settings are read.
			if (zone == null) {
				throw new AppException("分区不存在！！");
			}
			DatabaseConfBean data = zone.getData();
			pool = new ComboPooledDataSource();
			try {
				pool.setDriverClass(data.getDrverClass());
			} catch (PropertyVetoException e) {
				throw new AppException("数据库驱动错误");
			}
			pool.setJdbcUrl(data.getJdbcUrl());
			pool.setUser(data.getUser());
			pool.setPassword(data.getPassword());
			// The size settings are text parsed with Integer.parseInt; a missing or non-numeric
			// value throws NumberFormatException rather than AppException.
			pool.setMaxPoolSize(Integer.parseInt(data.getMaxPoolSize()));
			pool.setMinPoolSize(Integer.parseInt(data.getMinPoolSize()));
			pool.setInitialPoolSize(Integer.parseInt(data.getInitialPoolSize()));
			pools.put(zoneId, pool);
		}
		return pool;
	}

	public Connection getConnection(int zoneId) throws AppException {
		try {
			// Each call borrows a connection from the zone's pool; closing it, as close() does,
			// returns it to c3p0.
			return getDataSource(zoneId).getConnection();
		} catch (SQLException e) {
			throw new AppException("数据库连接失败：" + e.getMessage());
		}
	}

	/**
	 * Closes in reverse order of opening, result set first; any argument may be null.
	 */
	public static void close(Connection conn, Statement st, ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same class lock as getInstance, so no new instance is handed out while the pools
	 * are being closed.
	 */
	public static synchronized void reSet() {
		if (instance != null) {
			for (ComboPooledDataSource pool : instance.pools.values()) {
				pool.close();
			}
			instance = null;
		}
	}
}
