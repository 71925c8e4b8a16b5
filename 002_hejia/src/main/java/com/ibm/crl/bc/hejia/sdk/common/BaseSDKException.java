package com.ibm.crl.bc.hejia.sdk.common;

/**
 * Base Exception for all exception thrown by the sdk
 *
 */
public class BaseSDKException extends Exception {

	/**
	 * default serial version UID.
	 */
	protected static final long serialVersionUID = -5791200842532182127L;
	
	public BaseSDKException(String msg) {
		super(msg);
	}
	
	/**
	 * Keeps the causing throwable so its stack trace stays reachable through getCause().
	 */
	public BaseSDKException(String msg, Throwable t) {
		super(msg,t);
	}

}
