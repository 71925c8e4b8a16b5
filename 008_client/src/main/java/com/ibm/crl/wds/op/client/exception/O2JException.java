/*
 * Checked exception whose overridden getMessage returns the message given at construction.
 */
package com.ibm.crl.wds.op.client.exception;

public class O2JException extends Exception {
	
	private String message;
	
	public O2JException(String message){
		this.message=message;
	}
	
	public String getMessage(){
		return message;
	}

}
