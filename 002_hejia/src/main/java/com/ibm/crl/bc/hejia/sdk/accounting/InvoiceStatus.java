package com.ibm.crl.bc.hejia.sdk.accounting;

public enum InvoiceStatus {

    TO_BE_CONFIRMED(1),
    CONFIRMED(2),
    REJECTED(3),
    WITHDRAWED(4);

    protected int v;
    InvoiceStatus(int v) { this.v = v; }
    public int getValue() { return this.v; }
    /**
     * Maps a getValue code, 1 to 4, back to its constant; any other code throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InvoiceStatus create(int i) { return InvoiceStatus.values()[i - 1]; }

}
