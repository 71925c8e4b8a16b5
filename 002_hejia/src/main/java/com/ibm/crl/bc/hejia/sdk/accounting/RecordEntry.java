/*
 * Pairs an ID with a RecordEntryType; SingleAccountingApplication keeps its bills as an array of
 * these. Setters return this, and Jackson mapping ignores a docType property.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class RecordEntry {
    protected String id;
    protected RecordEntryType type;

    public RecordEntry() {
    }

    // Stores both values as passed, with no null checks.
    public RecordEntry(String id, RecordEntryType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public RecordEntry setId(String id) {
        this.id = id;
        return this;
    }

    public RecordEntryType getType() {
        return type;
    }

    public RecordEntry setType(RecordEntryType type) {
        this.type = type;
        return this;
    }
}
