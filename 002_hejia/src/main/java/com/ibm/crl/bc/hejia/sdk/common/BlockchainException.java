/*
 * Carries an ErrorCode along with the usual message and cause, and the int constructor converts a
 * numeric code through ErrorCode.fromInt.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/**
 * Unchecked error of an SDK call; the ErrorCode carries the matching http return code.
 */
public class BlockchainException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Final, so the code cannot change once the exception is built.
	 */
	protected final ErrorCode errorCode;

	public BlockchainException(ErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * With only a cause, the message becomes cause.toString(), or null when the cause is null.
	 */
	public BlockchainException(ErrorCode errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public BlockchainException(int code, String message) {
		this(ErrorCode.fromInt(code), message);
	}

	public BlockchainException(ErrorCode errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
