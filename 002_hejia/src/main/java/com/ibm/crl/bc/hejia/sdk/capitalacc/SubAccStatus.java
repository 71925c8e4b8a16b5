/*
 * Four sub-account states with codes 1 to 4. create picks by zero-based position, so create(0) is
 * INACTIVE and create(4) throws.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

public enum SubAccStatus {
    INACTIVE(1),
    ACTIVE(2),
    SUSPENDED(3),
    CANCELLED(4);

    private int v;
    SubAccStatus(int v) { this.v = v; }
    public int getValue() { return this.v; }
    public static SubAccStatus create(int i) { return SubAccStatus.values()[i]; }
}
