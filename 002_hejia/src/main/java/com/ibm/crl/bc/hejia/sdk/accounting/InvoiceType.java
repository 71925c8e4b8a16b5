package com.ibm.crl.bc.hejia.sdk.accounting;

public enum InvoiceType {
    NORMAL_INVOICE(1),
    ADDED_TAX_INVOICE(2);

    protected int v;
    InvoiceType(int v) { this.v = v; }
    public int getValue() { return this.v; }
    /**
     * Looks up by position; only 0 and 1 are accepted, anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InvoiceType create(int i) { return InvoiceType.values()[i]; }
}
