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
     * Looks up by position in values(); an index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InvoiceStatus create(int i) { return InvoiceStatus.values()[i]; }

}
