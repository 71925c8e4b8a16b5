/*
 * Data holder for a cash payment record. It keeps the payer and payee bank account details, the
 * bank transfer serial and a transfer record ID on top of what PaymentRecord holds, each read and
 * written through plain getters and setters.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;

public class CashPaymentRecord extends PaymentRecord {

    /**
     * 银行转账流水号
     */
    protected String bankTransferSerial;
    /**
     * No check happens here: whatever ID is passed to setTransferRecordId is kept as is, null
     * included.
     */
    protected String transferRecordId;

    /**
     * 付款方账户信息
     */
    protected BankAccountInfo payerBankAccount;

    /**
     * 收款方银行账户信息
     */
    protected BankAccountInfo payeeBankAccount;

    /**
     * Fixes the inherited paymentType to CASH, so every instance reports the cash type without the
     * caller setting it.
     */
    public CashPaymentRecord() {
        this.paymentType = PaymentType.CASH;
    }

    public String getBankTransferSerial() {
        return bankTransferSerial;
    }

    public void setBankTransferSerial(String bankTransferSerial) {
        this.bankTransferSerial = bankTransferSerial;
    }

    public BankAccountInfo getPayerBankAccount() {
        return payerBankAccount;
    }

    public void setPayerBankAccount(BankAccountInfo payerBankAccount) {
        this.payerBankAccount = payerBankAccount;
    }

    public BankAccountInfo getPayeeBankAccount() {
        return payeeBankAccount;
    }

    public void setPayeeBankAccount(BankAccountInfo payeeBankAccountInfo) {
        this.payeeBankAccount = payeeBankAccountInfo;
    }

    public String getTransferRecordId() {
        return transferRecordId;
    }

    public void setTransferRecordId(String transferRecordId) {
        this.transferRecordId = transferRecordId;
    }
}
