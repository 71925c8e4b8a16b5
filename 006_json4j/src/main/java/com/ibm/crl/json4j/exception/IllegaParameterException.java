/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.ibm.crl.json4j.exception;

public class IllegaParameterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegaParameterException(String message) {
		super(message);
	}

}
