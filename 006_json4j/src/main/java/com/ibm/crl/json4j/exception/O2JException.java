/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.ibm.crl.json4j.exception;

public class O2JException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public O2JException(String message) {
		super(message);
	}

}
