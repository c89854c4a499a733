/*
 * Creates the DAOs and services by the names the code asks for; each call returns a new instance.
 */
package net.melbelia.iwm2.utils;

import java.util.HashMap;
import java.util.Map;

import net.melbelia.iwm2.dao.impl.AdminDaoImpl;
import net.melbelia.iwm2.dao.impl.MssqlPointCardDaoImpl;
import net.melbelia.iwm2.dao.impl.MssqlUserDaoImpl;
import net.melbelia.iwm2.dao.impl.MysqlPointCardDaoImpl;
import net.melbelia.iwm2.dao.impl.MysqlUserDaoImpl;
import net.melbelia.iwm2.service.impl.UserServiceImpl;

public class MyFactory<T> {
	/**
	 * Filled once when the class loads; a name missing here makes get() return null, and create()
	 * then throws NullPointerException.
	 */
	private static final Map<String, Class<?>> CLASSES = new HashMap<String, Class<?>>();
	static {
		CLASSES.put("adminDao", AdminDaoImpl.class);
		CLASSES.put("userMysqlDao", MysqlUserDaoImpl.class);
		CLASSES.put("userMssqlDao", MssqlUserDaoImpl.class);
		CLASSES.put("mycardDao", MysqlPointCardDaoImpl.class);
		CLASSES.put("msCardDao", MssqlPointCardDaoImpl.class);
		CLASSES.put("userService", UserServiceImpl.class);
	}

	/**
	 * Same lookup as creatService: both read the one table, so either can build a DAO or a
	 * service.
	 */
	public T creatDao(String name) {
		return create(name);
	}

	public T creatService(String name) {
		return create(name);
	}

	@SuppressWarnings("unchecked")
	private T create(String name) {
		try {
			// newInstance needs a public no-argument constructor on each listed class; the cast to
			// T is unchecked, so a wrong T fails only where the result is used.
			return (T) CLASSES.get(name).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + name, e);
		}
	}
}
