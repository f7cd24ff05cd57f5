package com._1c.dmf.comparator;

/**
 * Unchecked exception thrown when a comparison cannot be completed.
 */
public class ComparatorException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an exception with the specified message.
	 * 
	 * @param message
	 *            message of the exception.
	 */
	public ComparatorException(String message) {
		super(message);
	}
}
