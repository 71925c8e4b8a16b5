/*
 * Ties one slice of a payment record to a payment application and a background receivable. It
 * holds the amount used and whether the payer has confirmed that slice.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.ibm.crl.bc.hejia.sdk.common.Currency;

/**
 * PaymentSubRecord denotes the utilization information of partial payment against an payment application
 */
public class PaymentSubRecord {

    /**
     * 关联的应用文件ID
     */
    protected String paymentApplicationId;

    /**
     * 关联的背景账款ID
     */
    protected String backgroundId;

    /**
     * 关联的付款记录ID
     */
    protected String paymentRecordId;

    /**
     * 使用金额
     */
    protected Currency amount;

    /**
     * 付款方是否确认了此付款记录
     */
    protected boolean Confirmed;

    public String getPaymentApplicationId() {
        return paymentApplicationId;
    }

    /**
     * Leaves every reference null and Confirmed false; the setters fill the fields afterwards.
     */
    public PaymentSubRecord() {}

    /**
     * Sets only the application, the background and the amount. paymentRecordId stays null and
     * Confirmed stays false until they are set separately.
     */
    public PaymentSubRecord(String paymentApplicationId, String backgroundId, Currency amount) {
        this.paymentApplicationId = paymentApplicationId;
        this.backgroundId = backgroundId;
        this.amount = amount;
    }

    public void setPaymentApplicationId(String paymentApplicationId) {
        this.paymentApplicationId = paymentApplicationId;
    }

    public String getPaymentRecordId() {
        return paymentRecordId;
    }

    public void setPaymentRecordId(String paymentRecordId) {
        this.paymentRecordId = paymentRecordId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public Currency getAmount() {
        return amount;
    }

    public void setAmount(Currency amount) {
        this.amount = amount;
    }

    /**
     * Reads the capitalised field Confirmed, which starts false and changes only through
     * setConfirmed.
     */
    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }
}
