/*
 * Caches the zones whose registration switch is on, loaded once from AdminDaoImpl when the
 * singleton is first requested. reaSet drops the instance, the zone list and the database utility
 * state, so the next getInstance loads the zones again.
 */
package net.melbelia.iwm2.service;

import java.util.ArrayList;
import java.util.List;

import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.utils.DbUtlis;

public class Config {
	/**
	 * This list is static, so it is shared by every instance until reaSet clears it.
	 */
	private static List<ZoneBean> zones = null;
	public static Config instance;

	private Config() {
		initialization();
	}

	private void initialization() {
		AdminDao adminDao = new AdminDaoImpl();
		// The list is kept when it already exists, so building an instance without calling reaSet
		// first would append zones twice.
		if (zones == null) {
			zones = new ArrayList<ZoneBean>();
		}
		try {
			List<ZoneBean> allZones = adminDao.getZones();
			for (int i = 0; i < allZones.size(); i++) {
				ZoneBean zone = allZones.get(i);
				if (zone.isRegSw()) {
					zones.add(zone);
				}
			}
		} catch (AppException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	/**
	 * Clears the cache and calls DbUtlis.reSet. Nothing is reloaded until getInstance is called
	 * again.
	 */
	public static void reaSet() {
		instance = null;
		zones = null;
		DbUtlis.reSet();
	}

	public List<ZoneBean> getZones() {
		if (zones != null) {
			return zones;
		}
		// Returns null only when reaSet has run and no instance has rebuilt the list.
		return null;
	}

}
