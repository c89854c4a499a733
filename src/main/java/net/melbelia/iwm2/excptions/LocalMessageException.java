/*
 * Checked exception that carries a message through the standard Exception constructor.
 */
package net.melbelia.iwm2.excptions;

public class LocalMessageException extends Exception {
	private static final long serialVersionUID = 2127118217047809605L;

	public LocalMessageException() {
		super();
	}

	public LocalMessageException(String message) {
		super(message);
	}
}
