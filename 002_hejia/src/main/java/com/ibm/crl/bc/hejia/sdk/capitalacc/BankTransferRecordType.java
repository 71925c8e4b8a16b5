/*
 * Two transfer directions with codes 1 and 2. create picks by zero-based position, so create(0) is
 * LENDING and create(2) throws.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

public enum BankTransferRecordType {
    LENDING(1),
    BORROWING(2);

    private int v;
    BankTransferRecordType(int v) { this.v = v; }
    public int getValue() { return this.v; }
    public static BankTransferRecordType create(int i) { return BankTransferRecordType.values()[i]; }
}
