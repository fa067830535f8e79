package com.elmerel.zensanex.dvd.app3.exceptions;

/**
 * Raised when a call to a remote service or a data rule fails; unchecked, so DAOs and clients
 * throw it without declaring it.
 */
public class ApiException extends RuntimeException {

	/**
	 * Exceptions are Serializable. A fixed value keeps the serialized form stable across rebuilds.
	 */
	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
