/*
 * A payment type with one constant, CASH, valued 1; create indexes by position, so create(0)
 * returns CASH.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

/** 付款方式 */
public enum PaymentType {
    CASH(1);

    protected int v;

    PaymentType(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    public static PaymentType create(int i) {
        return values()[i];
    }
}
