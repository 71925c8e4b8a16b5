/*
 * Income and outlay kinds with codes 1 and 2. create picks by zero-based position, so create(1) is
 * OUTLAY_SUB_ACC.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

public enum SubAccType {
    INCOME_SUB_ACC(1),
    OUTLAY_SUB_ACC(2);

    private int v;
    SubAccType(int v) { this.v = v; }
    public int getValue() { return this.v; }
    public static SubAccType create(int i) { return SubAccType.values()[i]; }
}
