/*
 * Holds one database connection's settings as strings and derives two values from them: a JDBC URL
 * and a driver class name, both chosen by the type field. The nine-argument constructor fills only
 * the raw fields. setDrverClass() and setJdbcUrl() with no arguments must run afterwards, or the
 * two derived fields stay null. setJdbcUrl() needs url, port, dname and type set first and throws
 * AppException otherwise.
 */
package net.melbelia.iwm2.config.beans;

import net.melbelia.iwm2.excptions.AppException;

public class DatabaseConfBean {
	private String user;
	private String password;
	private String url;
	private String dname;
	private String port;
	private String type;
	/**
	 * Pool sizes are kept as strings, and nothing here parses or checks them, so a non-numeric
	 * value passes through unnoticed.
	 */
	private String maxPoolSize;
	private String minPoolSize;
	private String initialPoolSize;
	/**
	 * Derived fields, filled by the no-argument setters or assigned directly through the
	 * one-argument ones.
	 */
	private String jdbcUrl;
	private String drverClass;
	
	
	public DatabaseConfBean() {	}
	
	/**
	 * Leaves jdbcUrl and drverClass null; ManageBean.initialization calls both derivation methods
	 * right after this constructor.
	 */
	public DatabaseConfBean(String user, String password, String url,
			String dname, String port, String type, String maxPoolSize,
			String minPoolSize, String initialPoolSize) {
		super();
		setUser(user);
		setPassword(password);
		setUrl(url);
		setDname(dname);
		setPort(port);
		setType(type);
		setMaxPoolSize(maxPoolSize);
		setMinPoolSize(minPoolSize);
		setInitialPoolSize(initialPoolSize);
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMaxPoolSize() {
		return maxPoolSize;
	}
	public void setMaxPoolSize(String maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}
	public String getMinPoolSize() {
		return minPoolSize;
	}
	public void setMinPoolSize(String minPoolSize) {
		this.minPoolSize = minPoolSize;
	}
	public String getInitialPoolSize() {
		return initialPoolSize;
	}
	public void setInitialPoolSize(String initialPoolSize) {
		this.initialPoolSize = initialPoolSize;
	}
	public String getJdbcUrl() {
		return jdbcUrl;
	}
	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}
	public void setJdbcUrl() throws AppException{
		if (url==null||port==null||dname==null||type==null) {
			throw new AppException("参数不正确");
		}else {
			// For any type other than mysql or mssql the prefix stays empty, leaving a bare
			// host:port/dname with no jdbc scheme.
			String begin = "";
			String end = ":"+port+"/"+dname;
			// The type match is case-sensitive, so MySQL would fall into that empty-prefix case.
			if (type.equals("mysql")) {
				begin = "jdbc:mysql://";
				end = ":"+port+"/"+dname+"?useUnicode=true&characterEncoding=UTF-8";
			}else if (type.equals("mssql")) {
				begin = "jdbc:jtds:sqlserver://";
			}
			
			jdbcUrl = begin+url+end;
		}
		
	}
	public String getDrverClass() {
		
		return drverClass;
	}
	public void setDrverClass(String drverClass) {
		this.drverClass = drverClass;
	}
	/**
	 * A null type leaves drverClass untouched. Every other type except mssql, unknown ones
	 * included, gets the MySQL driver, whereas setJdbcUrl gives unknown types no scheme.
	 */
	public void setDrverClass(){
		if (type==null) {
			//do nothings
		}else {
			if (type.equals("mysql")) {
				drverClass="com.mysql.jdbc.Driver";
			}else if (type.equals("mssql")) {
				drverClass="net.sourceforge.jtds.jdbc.Driver";
			}else {
				drverClass="com.mysql.jdbc.Driver";
			}
		}
		
	}
	/**
	 * Joins every field, the derived ones included, into one ||-separated line.
	 */
	public String toString(){
		return "user>>"+user+"||password>>"+password+"||url>>"+url+"||port>>"+port+
				"||dname>>"+dname+"||type>>"+type+"||initialPoolSize>>"+initialPoolSize
				+"||maxPoolSize>>"+maxPoolSize+"||minPoolSize>>"+minPoolSize+
				"||drverClass>>"+drverClass+"||jdbcUrl>>"+jdbcUrl;
	}
	
}
