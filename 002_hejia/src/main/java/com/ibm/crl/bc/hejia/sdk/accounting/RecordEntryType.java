package com.ibm.crl.bc.hejia.sdk.accounting;

public enum  RecordEntryType {
    RECIVING_RECORD(1),
    DELIVERY_RECORD(2),
    QUALITY_RECORD(3),
    ORDER(4),
    INVOICE(5);

    protected int v;
    RecordEntryType(int v) { this.v = v; }
    public int getValue() { return this.v; }
    /**
     * Looks up by position in values(); an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static RecordEntryType create(int i) { return RecordEntryType.values()[i]; }
}
