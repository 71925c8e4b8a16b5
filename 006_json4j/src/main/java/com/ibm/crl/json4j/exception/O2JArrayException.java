/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.ibm.crl.json4j.exception;

public class O2JArrayException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public O2JArrayException(String message) {
		super(message);
	}

}
