package com.ibm.crl.bc.hejia.sdk.accounting;

public enum InvoiceType {
    NORMAL_INVOICE(1),
    ADDED_TAX_INVOICE(2);

    protected int v;
    InvoiceType(int v) { this.v = v; }
    public int getValue() { return this.v; }
    /**
     * Maps a getValue code back; only 1 and 2 are accepted, anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InvoiceType create(int i) { return InvoiceType.values()[i - 1]; }
}
