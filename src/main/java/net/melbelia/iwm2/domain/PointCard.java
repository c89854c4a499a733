/*
 * One row of a zone's pointCard table: card number and password, the cash it pays in and its
 * face value, when it was made, and the user and time that used it (uid 0 while unused).
 */
package net.melbelia.iwm2.domain;

import java.util.Date;

public class PointCard {
	private int id;
	private String cardnum;
	private String password;
	private int cash;
	private int pay;
	private Date creatime;
	private int uid;
	private Date usetime;

	public PointCard() {
	}

	public PointCard(String cardnum, String password, int cash, int pay) {
		this.cardnum = cardnum;
		this.password = password;
		this.cash = cash;
		this.pay = pay;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public Date getCreatime() {
		return creatime;
	}

	public void setCreatime(Date creatime) {
		this.creatime = creatime;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public Date getUsetime() {
		return usetime;
	}

	public void setUsetime(Date usetime) {
		this.usetime = usetime;
	}
}
