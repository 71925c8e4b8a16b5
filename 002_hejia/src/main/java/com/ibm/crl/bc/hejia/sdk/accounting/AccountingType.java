/*
 * Three accounting kinds with integer codes 1 to 3.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

public enum AccountingType {
	
	NUM_ACCOUNTING(1),
	QUALITY_ACCOUNTING(2),
	INVOICE_ACCOUNTING(3);
	
	protected int v;
	AccountingType(int v) { this.v = v; }
	public int getValue() { return this.v; }
	/**
	 * Picks by zero-based position: create(0) is NUM_ACCOUNTING, and any i outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static AccountingType create(int i) { return AccountingType.values()[i]; }

}
