/*
 * Lists six directions a transfer can take between external accounts and internal income or outlay
 * accounts, each with a fixed integer code from 1 to 6.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 汇款指示类型 */
public enum TransferRecordType {
	
	/** 外部付款到内部 */
	EXTERNAL_TO_INCOME(1), 
	
	/** 内部付款到内部 */
	INCOME_TO_OUTLAY(2), 
	
	/** 内部付款到外部 */
	INCOME_TO_EXTERNAL(3), 
	
	/** 内部付款到内部 */
	OUTLAY_TO_INCOME(4), 
	
	/** 内部付款到外部 */
	OUTLAY_TO_EXTERNAL(5), 
	
	/** 外部付款到外部(需要金融云帮助处理) */
	EXTERNAL_TO_EXTERNAL(6), 
	;
	
	protected int v;
	
	TransferRecordType(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static TransferRecordType create(int i) {
		return values()[i];
	}

}
