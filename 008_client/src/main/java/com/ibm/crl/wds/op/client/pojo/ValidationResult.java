/*
 * Pairs a boxed pass/fail flag with a message describing a validation outcome.
 */
package com.ibm.crl.wds.op.client.pojo;

public class  ValidationResult
{
	private Boolean validateResult;
	private String message;
	
	/**
	 * Leaves both the flag and the message null.
	 */
	public ValidationResult(){
		
	}
	public ValidationResult(Boolean validateResult,String message){
		this.validateResult=validateResult;
		this.message=message;
		
	}
	public Boolean getValidateResult() {
		return validateResult;
	}
	public void setValidateResult(Boolean validateResult) {
		this.validateResult = validateResult;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Formats both parts on one line, e.g. true and "ok" give "validateResult: true / message:
	 * ok"; a null flag prints as "null".
	 */
	public String toString() {
		return "validateResult: "+validateResult+" / message: "+message;
	}

}
