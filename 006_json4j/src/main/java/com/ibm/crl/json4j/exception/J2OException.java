/*
 * Unchecked exception that carries only a message and no cause. JsonUtilsTest expects it when JSON
 * does not fit the target class.
 */
package com.ibm.crl.json4j.exception;

public class J2OException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public J2OException(String message) {
		super(message);
	}

}
