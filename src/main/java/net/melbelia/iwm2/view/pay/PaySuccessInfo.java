/*
 * What the pay success page shows: the account that was paid into and the cash the card was worth.
 */
package net.melbelia.iwm2.view.pay;

public class PaySuccessInfo {
	private final String userName;
	private final String cash;

	public PaySuccessInfo(String userName, String cash) {
		this.userName = userName;
		this.cash = cash;
	}

	public String getUserName() {
		return userName;
	}

	public String getCash() {
		return cash;
	}
}
