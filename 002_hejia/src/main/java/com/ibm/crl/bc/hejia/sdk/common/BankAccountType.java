/*
 * Lists five kinds of bank account, each paired with a fixed integer code from 1 to 5 that
 * getValue returns.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 银行账户类型 */
public enum BankAccountType {

	/** 基本户 */
	BASIC(1),

	/** 收入会计子账户 */
	INCOME_SUB_ACC(2),

	/** 支出会计子账户 */
	OUTLAY_SUB_ACC(3),

	/** 其它资金帐户 */
	OTHER_ACCOUNT(4),

	/** 其它资金帐户的会计子账户 */
	OTHER_SUB_ACCOUNT(5);

	private int v;

	BankAccountType(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static BankAccountType create(int i) {
		return values()[i];
	}
}
