/*
 * Wraps one status string from an operation, meant to be compared against shared status codes kept
 * in public static fields. A new instance starts at the no-response code until setMessage or the
 * one-argument constructor supplies another. The static codes can be changed by direct assignment
 * or by the static setters, so a change alters the code every later caller sees, including what
 * the no-argument constructor stores.
 */
package com.ibm.crl.wds.op.client.pojo;

public class CallbackResult {
	private String message;
	/**
	 * Codes are plain Strings, so compare a message to them with equals; a message built from
	 * other input is a different object even when its text matches.
	 */
	public static String NoResponse = "OP_NoResponse";
	public static String J2OException = "OP_J2OException"; // objectToJSON错误
	public static String O2JException = "OP_O2JException"; // JSONToObject错误
	public static String Exception = "OP_BusinessException"; // 业务执行错误
	public static String Success = "OP_Success"; // 成功
	public static String AlreadyExist = "OP_AlreadyExist"; // 已存在
	public static String NotImplement = "OP_NotImplement";
	public static String NotExist = "OP_NotExist";

	/**
	 * Reads NoResponse at construction time, so the instance keeps that value even if
	 * setNoResponse changes the shared code later.
	 */
	public CallbackResult() {
		message = NoResponse;
	}

	public CallbackResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static String getNoResponse() {
		return NoResponse;
	}

	public static String getJ2OException() {
		return J2OException;
	}

	public static String getO2JException() {
		return O2JException;
	}

	public static String getException() {
		return Exception;
	}

	public static String getSuccess() {
		return Success;
	}

	public static String getAlreadyExist() {
		return AlreadyExist;
	}

	public static String getNotImplement() {
		return NotImplement;
	}

	public static String getNotExist() {
		return NotExist;
	}

	/**
	 * Static setters replace the shared code for the whole class, not for one instance; instances
	 * already holding the old string keep it.
	 */
	public static void setNoResponse(String noResponse) {
		NoResponse = noResponse;
	}

	public static void setJ2OException(String exception) {
		J2OException = exception;
	}

	public static void setO2JException(String exception) {
		O2JException = exception;
	}

	public static void setException(String exception) {
		Exception = exception;
	}

	public static void setSuccess(String success) {
		Success = success;
	}

	public static void setAlreadyExist(String alreadyExist) {
		AlreadyExist = alreadyExist;
	}

	public static void setNotImplement(String notImplement) {
		NotImplement = notImplement;
	}

	public static void setNotExist(String notExist) {
		NotExist = notExist;
	}

}
