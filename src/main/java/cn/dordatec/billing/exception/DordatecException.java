package cn.dordatec.billing.exception;

/**
 * Thrown when an extend SDK call cannot be made.
 */
public class DordatecException extends Exception {

	public DordatecException(String message) {
		super(message);
	}
}
