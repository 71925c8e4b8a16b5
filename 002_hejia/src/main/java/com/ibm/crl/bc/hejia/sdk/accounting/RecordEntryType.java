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
     * Maps a getValue code, 1 to 5, back to its constant; any other code throws
     * ArrayIndexOutOfBoundsException.
     */
    public static RecordEntryType create(int i) { return RecordEntryType.values()[i - 1]; }
}
