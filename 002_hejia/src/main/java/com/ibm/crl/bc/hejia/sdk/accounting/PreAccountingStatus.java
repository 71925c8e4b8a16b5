/*
 * Five pre-accounting states with codes 0 to 4 in declaration order, so create(i) returns the
 * constant whose getValue is i. Any other i throws ArrayIndexOutOfBoundsException.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

public enum PreAccountingStatus {
    CONFIRMED(0),
    USED_IN_PAYMENT_APPLICATION(1),
    PAYING(2),
    COMPLETE_PAYMENT(3),
    PENDING(4);

    protected int v;
    PreAccountingStatus(int v) { this.v = v; }
    public int getValue() { return this.v; }
    public static PreAccountingStatus create(int i) { return PreAccountingStatus.values()[i]; }
}
