/*
 * Payment record that adds a single field, a payment voucher ID, to what PaymentRecord holds.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

public class VoucherPaymentRecord extends PaymentRecord {

    /**
     * 付款（子）凭证ID
     */
    protected String paymentVoucherId;

    public String getPaymentVoucherId() {
        return paymentVoucherId;
    }

    public void setPaymentVoucherId(String paymentVoucherId) {
        this.paymentVoucherId = paymentVoucherId;
    }
}
