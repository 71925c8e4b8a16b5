/*
 * Describes one transfer between organizations: who submitted, paid and received it, the bank
 * account on each side, the amount, the trade contexts it is tied to, and two separate status
 * values. It is a plain bean with no value-taking constructor, so callers fill it through chained
 * setters that each return this. Every getter hands back the stored reference, arrays included, so
 * writing into a returned array changes the record. A JSON docType property is ignored.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class TransferRecord {
    protected String id;
    protected TransferRecordType type;
    protected String serial;
    // Each element is equal to another only by type and id, so entries that repeat that key can
    // appear here unless callers filter them.
    protected TradeContext[] tradeContext;
    // Submitter, payer and payee are separate fields; nothing here requires the submitter to be
    // the payer or the payer to differ from the payee.
    protected String submitterOrgId;
    protected String payerOrgId;
    protected String payeeOrgId;
    // Bank details for each side sit next to the org ids but are not checked against them.
    protected BankAccountInfo payerBankAccountInfo;
    protected BankAccountInfo payeeBankAccountInfo;
    protected Currency amount;
    // Kept as free text; this class neither parses nor enforces any format.
    protected String time;
    protected String remarks;
    protected Attachment[] attachments;
    protected Operation[] operations;
    // Status and bankStatus are held independently, so either can be set without the other
    // changing.
    protected TransferRecordStatus status;
    protected TransferRecordBankStatus bankStatus;
    // Can hold several bank-side record ids for this one transfer, and stays null until set.
    protected String[] bankTransferRecordId;

    // Leaves every field null; build the record through the chained setters.
    public TransferRecord() {
    }

    public String getId() {
        return id;
    }

    public TransferRecord setId(String id) {
        this.id = id;
        return this;
    }

    public TransferRecordType getType() {
        return type;
    }

    public TransferRecord setType(TransferRecordType type) {
        this.type = type;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public TransferRecord setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public TradeContext[] getTradeContext() {
        return tradeContext;
    }

    // Stores the caller's array itself rather than a copy.
    public TransferRecord setTradeContext(TradeContext[] tradeContext) {
        this.tradeContext = tradeContext;
        return this;
    }

    public String getSubmitterOrgId() {
        return submitterOrgId;
    }

    public TransferRecord setSubmitterOrgId(String submitterOrgId) {
        this.submitterOrgId = submitterOrgId;
        return this;
    }

    public String getPayerOrgId() {
        return payerOrgId;
    }

    public TransferRecord setPayerOrgId(String payerOrgId) {
        this.payerOrgId = payerOrgId;
        return this;
    }

    public String getPayeeOrgId() {
        return payeeOrgId;
    }

    public TransferRecord setPayeeOrgId(String payeeOrgId) {
        this.payeeOrgId = payeeOrgId;
        return this;
    }

    public BankAccountInfo getPayerBankAccountInfo() {
        return payerBankAccountInfo;
    }

    public TransferRecord setPayerBankAccountInfo(BankAccountInfo payerBankAccountInfo) {
        this.payerBankAccountInfo = payerBankAccountInfo;
        return this;
    }

    public BankAccountInfo getPayeeBankAccountInfo() {
        return payeeBankAccountInfo;
    }

    public TransferRecord setPayeeBankAccountInfo(BankAccountInfo payeeBankAccountInfo) {
        this.payeeBankAccountInfo = payeeBankAccountInfo;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public TransferRecord setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getTime() {
        return time;
    }

    public TransferRecord setTime(String time) {
        this.time = time;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public TransferRecord setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public TransferRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public Operation[] getOperations() {
        return operations;
    }

    public TransferRecord setOperations(Operation[] operations) {
        this.operations = operations;
        return this;
    }

    public TransferRecordStatus getStatus() {
        return status;
    }

    public TransferRecord setStatus(TransferRecordStatus status) {
        this.status = status;
        return this;
    }

    public TransferRecordBankStatus getBankStatus() {
        return bankStatus;
    }

    public TransferRecord setBankStatus(TransferRecordBankStatus bankStatus) {
        this.bankStatus = bankStatus;
        return this;
    }

    public String[] getBankTransferRecordId() {
        return bankTransferRecordId;
    }

    public TransferRecord setBankTransferRecordId(String[] bankTransferRecordId) {
        this.bankTransferRecordId = bankTransferRecordId;
        return this;
    }
}
