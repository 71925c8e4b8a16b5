/*
 * Unchecked exception whose message is also kept in its own private field.
 */
package com.ibm.crl.json4j.config;

public class JSONException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	private String message;

	public JSONException(String message) {
		super(message);
		this.message = message;
	}
	
}
