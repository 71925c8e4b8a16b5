/*
 * A payment status with one constant, PENDING, valued 1; create indexes by position, so create(0)
 * returns PENDING.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

/** 付款状态 */
public enum PaymentStatus {
    PENDING(1);

    protected int v;

    PaymentStatus(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    public static PaymentStatus create(int i) {
        return values()[i];
    }
}
