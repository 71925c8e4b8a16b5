/*
 * Enumerates the payment reasons, each paired with a fixed integer code.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

public enum  PaymentReason {
    /**
     * 预账款
     */
    PRE_ACCOUNTING(1),

    /**
     * 预付款
     */
    ADVANCE_PAYMENT(2);

    private final int code;

    PaymentReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps a code to a constant by position: 1 gives PRE_ACCOUNTING and 2 gives ADVANCE_PAYMENT;
     * any other code throws ArrayIndexOutOfBoundsException.
     */
    public static PaymentReason parse(int code) {
        return PaymentReason.values()[code - 1];
    }
}
