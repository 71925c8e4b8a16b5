/*
 * Lists four confirmation states of a transfer instruction, pending, confirmed, rejected and
 * cancelled, with codes 1 to 4.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 汇款指示状态 */
public enum TransferRecordStatus {
	
	/** 待确认 */
	TO_BE_CONFIRMED(1),

	/** 已确认 */
	CONFIRMED(2),

	/** 已拒绝 */
	REJECTED(3),

	/** 已取消 */
	CANCELLED(4),
	
	;
	
	protected int v;
	
	TransferRecordStatus(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static TransferRecordStatus create(int i) {
		return values()[i];
	}

}
