package com.ibm.crl.bc.hejia.sdk.common;

/**
 * error code used for handling exception with proper http return code.<br>
 * Valued with http return codes.
 *
 */
public enum ErrorCode {

	/** 错误的请求, Bad Requests */
	BAD_REQUEST(400),

	/** 未经过认证的请求, unauthorized */
	UNAUTHORIZED(401),

	/** 未经许可的访问，访问被拒绝 */
	FORBIDDEN(403),

	/** 未找到, not found */
	NOT_FOUND(404),
	
	/** 冲突的请求 */
	CONFILICT(405),

	/** SERVER_ERROR */
	SERVER_ERROR(500),
	
	/** not implemented */
	NOT_IMPLEMENTED(501),
	;

	protected int v;

	ErrorCode(int v) {
		this.v = v;
	}

	public int getValue() {
		return this.v;
	}

	public static ErrorCode create(int i) {
		return values()[i];
	}

	/**
	 * Return a value from its int value, by default return {@code SERVER_ERROR}.
	 * 
	 * @param code
	 *            the int value code
	 * @return the {@code ErrorCode}
	 */
	public static ErrorCode fromInt(int code) {
		// Codes are distinct, so the first match is the only one; e.g. 404 gives NOT_FOUND, while
		// 418 falls through to the default.
		for (ErrorCode err : ErrorCode.values()) {
			if (err.getValue() == code) {
				return err;
			}
		}
		return SERVER_ERROR;
	}

}
