/*
 * Mutable record of one bank transfer: the orgId and subAccId it belongs to, its serial and
 * transferRecordId, the oppBankAccountInfo account, its direction, amount and time, plus free
 * properties. Every setter returns this, so a record can be built in one chained expression.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Property;

/**
 * Jackson skips a docType property in both directions, so JSON that carries one maps onto this
 * class without an unknown-property error.
 */
@JsonIgnoreProperties(value = { "docType" })
public class BankTransferRecord {

    protected String id;

    protected String orgId;

    protected String transferRecordId;

    protected String subAccId;
    protected String serial;
    protected BankAccountInfo oppBankAccountInfo;
    // Holds LENDING or BORROWING, or null until setType is called.
    protected BankTransferRecordType type;
    // amount is a Currency object rather than a plain number, so it carries its own currency type
    // alongside the value.
    protected Currency amount;

    // time is kept as a plain String; nothing here parses or checks its format.
    protected String time;

    // The setter stores the caller's array itself, not a copy, and the getter hands out that same
    // array, so edits on either side show through.
    protected Property[] properties;

    public String getId() {
        return id;
    }

    // Returns this so calls chain, as in new
    // BankTransferRecord().setId(a).setOrgId(b).setAmount(c).
    public BankTransferRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public BankTransferRecord setOrgId(String orgID) {
        this.orgId = orgID;
        return this;
    }

    public String getTransferRecordId() {
        return this.transferRecordId;
    }

    public BankTransferRecord setTransferRecordId(String transferRecordID) {
        this.transferRecordId = transferRecordID;
        return this;
    }

    public String getSubAccId() {
        return this.subAccId;
    }

    public BankTransferRecord setSubAccId(String subAccID) {
        this.subAccId = subAccID;
        return this;
    }

    public String getSerial() {
        return this.serial;
    }

    public BankTransferRecord setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public BankAccountInfo getOppBankAccountInfo() {
        return oppBankAccountInfo;
    }

    public BankTransferRecord setOppBankAccountInfo(BankAccountInfo oppBankAccountInfo) {
        this.oppBankAccountInfo = oppBankAccountInfo;
        return this;
    }

    public BankTransferRecordType getType() {
        return type;
    }

    public BankTransferRecord setType(BankTransferRecordType type) {
        this.type = type;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public BankTransferRecord setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getTime() { return time; }

    public BankTransferRecord setTime(String time) {
        this.time = time;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public BankTransferRecord setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }
}
