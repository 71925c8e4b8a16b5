/*
 * Checked exception carrying a message that getMessage returns; toString also shows it through
 * this override.
 */
package com.ibm.crl.wds.op.client.exception;

public class NameRepeatException extends Exception{
	private static final long serialVersionUID = 1L;
	private String message;
	
	public NameRepeatException(String message){
		this.message=message;
	}
	
	public String getMessage(){
		return message;
	}

}
