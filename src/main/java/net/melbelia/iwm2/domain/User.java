/*
 * One account row of a zone's users table. BeanPropertyRowMapper fills it by column name, and the
 * DAOs and actions read and set the same fields.
 */
package net.melbelia.iwm2.domain;

import java.util.Date;

/**
 * Property names mirror the users columns because BeanPropertyRowMapper matches each column to a
 * setter by name, ignoring case and underscores; renaming a getter/setter pair leaves that column
 * unfilled without an error.
 */
public class User {
	/**
	 * Stays 0 until the object comes from a read of the table; JobsTest takes the logged-in
	 * account's id from here to query usecashlog.
	 */
	private int id;
	private String name;
	private String passwd;
	private String prompt;
	private String answer;
	private String truename;
	private String idnumber;
	private String email;
	private String mobilenumber;
	private String province;
	private String city;
	private String phonenumber;
	private String address;
	private String postalcode;
	private String gender;
	/**
	 * The mapper fills both date fields from the row's date or time columns; a NULL column leaves
	 * the field null.
	 */
	private Date birthday;
	private Date creatime;
	private String qq;
	private String passwd2;

	/**
	 * BeanPropertyRowMapper creates each row's object through this no-argument constructor before
	 * calling the setters, so it must stay.
	 */
	public User() {
	}

	/**
	 * Sets only name, passwd, email and qq; id stays 0 and every other field stays null, so an
	 * object built here has no database id or creation time yet.
	 */
	public User(String name, String passwd, String email, String qq) {
		this.name = name;
		this.passwd = passwd;
		this.email = email;
		this.qq = qq;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Date getCreatime() {
		return creatime;
	}

	public void setCreatime(Date creatime) {
		this.creatime = creatime;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPasswd2() {
		return passwd2;
	}

	public void setPasswd2(String passwd2) {
		this.passwd2 = passwd2;
	}
}
