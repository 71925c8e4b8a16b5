/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.ibm.crl.json4j.exception;

public class JSONObjectConstrutionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSONObjectConstrutionException(String message) {
		super(message);
	}

}
