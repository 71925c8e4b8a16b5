/*
 * Carries an organisation's bank account: holder name, account number, bank name and bank ID. Each
 * setter assigns its field and returns this, so calls can be chained, e.g. new
 * BankAccountInfo().setBankName(n).setBankId(id).
 */
package com.ibm.crl.bc.hejia.sdk.common;

public class BankAccountInfo {

	// 账户所属机构名称
	protected String orgFullName;

	// 银行账户号
	protected String bankAccount;

	// 账户所属银行名称
	protected String bankName;

	// 账户所属银行ID/行号
	protected String bankId;

	/**
	 * Leaves all four fields null until they are set through the chained setters.
	 */
	public BankAccountInfo() {
	}

	public BankAccountInfo(String orgFullName, String bankAccount, String bankName, String bankId) {
		super();

		this.orgFullName = orgFullName;
		this.bankAccount = bankAccount;
		this.bankName = bankName;
		this.bankId = bankId;
	}

	/** 账户所属机构名称 */
	public String getOrgFullName() {
		return orgFullName;
	}

	public BankAccountInfo setOrgFullName(String orgFullName) {
		this.orgFullName = orgFullName;
		return this;
	}

	/** 银行账户号 */
	public String getBankAccount() {
		return bankAccount;
	}

	public BankAccountInfo setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;

		return this;
	}

	public String getBankName() {
		return bankName;
	}

	public BankAccountInfo setBankName(String bankName) {
		this.bankName = bankName;
		return this;
	}

	/** 账户所属银行ID/行号 */
	public String getBankId() {
		return bankId;
	}

	public BankAccountInfo setBankId(String bankId) {
		this.bankId = bankId;
		return this;
	}

}
