/*
 * Holds one invoice as a plain mutable bean: contract and order references, the two participants,
 * the amounts and tax, a status and a list of operations. Jackson maps it and ignores a docType
 * property, and every setter returns this so calls can be chained. Nothing here computes or checks
 * the amounts: taxAmount and totalAmount are stored as given.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.ArrayList;
import java.util.List;

/**
 * docType is skipped both when reading and when writing, so a stored document that carries it
 * still maps onto this class.
 */
@JsonIgnoreProperties(value = { "docType" })
public class Invoice {
    protected String id;
    protected String serial;
    protected String contractId;
    protected String contractVersion;
    protected InvoiceParticipant buyerInfo;
    protected InvoiceParticipant sellerInfo;
    protected String[] preAccountingApplicationIds;
    protected String[] orderIds;
    protected InvoiceType invoiceType;
    protected String name;
    protected String description;
    // Kept as a String, and no format is checked here.
    protected String issueTime;
    protected Attachment[] attachments;
    protected Goods[] goods;
    protected Currency amount;
    // Boxed, so a missing rate stays null rather than 0.0, and unboxing it without a check throws
    // NullPointerException.
    protected Double taxRate;
    protected Currency taxAmount;
    protected Currency totalAmount;
    protected String remarks;
    protected Property[] properties;
    // Set to TO_BE_CONFIRMED by the full constructor; the no-arg constructor leaves it null.
    protected InvoiceStatus status;
    // ListElement names Operation as the element class of this list.
    @ListElement(Operation.class)
    protected List<Operation> operations;

    // Leaves every field null, operations included, so addOperation throws NullPointerException
    // until setOperations supplies a list.
    public Invoice() {
    }

    // Takes every field except status and operations. Arrays and the participant objects are
    // stored as passed, not copied.
    public Invoice(String id, String serial, String contractId, String contractVersion, InvoiceParticipant buyerInfo, InvoiceParticipant sellerInfo, String[] preAccountingApplicationIds, String[] orderIds, InvoiceType invoiceType, String name, String description, String issueTime, Attachment[] attachments, Goods[] goods, Currency amount, Double taxRate, Currency taxAmount, Currency totalAmount, String remarks, Property[] properties) {
        this.id = id;
        this.serial = serial;
        this.contractId = contractId;
        this.contractVersion = contractVersion;
        this.buyerInfo = buyerInfo;
        this.sellerInfo = sellerInfo;
        this.preAccountingApplicationIds = preAccountingApplicationIds;
        this.orderIds = orderIds;
        this.invoiceType = invoiceType;
        this.name = name;
        this.description = description;
        this.issueTime = issueTime;
        this.attachments = attachments;
        this.goods = goods;
        this.amount = amount;
        this.taxRate = taxRate;
        this.taxAmount = taxAmount;
        this.totalAmount = totalAmount;
        this.remarks = remarks;
        this.properties = properties;
        // Status is fixed here whatever the arguments are; change it later through setStatus.
        this.status = InvoiceStatus.TO_BE_CONFIRMED;
        // A fresh ArrayList, so addOperation works right after construction.
        this.operations = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    // Setters return this, so an invoice can be built in one chain, such as new
    // Invoice().setId(id).setSerial(serial).
    public Invoice setId(String id) {
        this.id = id;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public Invoice setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public Invoice setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public String getContractVersion() {
        return contractVersion;
    }

    public Invoice setContractVersion(String contractVersion) {
        this.contractVersion = contractVersion;
        return this;
    }

    public InvoiceParticipant getBuyerInfo() {
        return buyerInfo;
    }

    public Invoice setBuyerInfo(InvoiceParticipant buyerInfo) {
        this.buyerInfo = buyerInfo;
        return this;
    }

    public InvoiceParticipant getSellerInfo() {
        return sellerInfo;
    }

    public Invoice setSellerInfo(InvoiceParticipant sellerInfo) {
        this.sellerInfo = sellerInfo;
        return this;
    }

    // Returns the array itself, so changes to it change this invoice.
    public String[] getPreAccountingApplicationIds() {
        return preAccountingApplicationIds;
    }

    public Invoice setPreAccountingApplicationIds(String[] preAccountingApplicationIds) {
        this.preAccountingApplicationIds = preAccountingApplicationIds;
        return this;
    }

    public String[] getOrderIds() {
        return orderIds;
    }

    public Invoice setOrderIds(String[] orderIds) {
        this.orderIds = orderIds;
        return this;
    }

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public Invoice setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    public String getName() {
        return name;
    }

    public Invoice setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Invoice setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public Invoice setIssueTime(String issueTime) {
        this.issueTime = issueTime;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public Invoice setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public Invoice setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public Invoice setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    // Returns the stored rate; no amount is derived from it here.
    public Double getTaxRate() {
        return taxRate;
    }

    public Invoice setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
        return this;
    }

    public Currency getTaxAmount() {
        return taxAmount;
    }

    public Invoice setTaxAmount(Currency taxAmount) {
        this.taxAmount = taxAmount;
        return this;
    }

    public Currency getTotalAmount() {
        return totalAmount;
    }

    public Invoice setTotalAmount(Currency totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public Invoice setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public Invoice setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public InvoiceStatus getStatus() {
        return status;
    }

    public Invoice setStatus(InvoiceStatus status) {
        this.status = status;
        return this;
    }

    // Returns the held list itself, so callers that add to it change this invoice.
    public List<Operation> getOperations() {
        return operations;
    }

    // Replaces the list that addOperation appends to; passing null makes later addOperation calls
    // throw.
    public Invoice setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    // Appends to the current list in place and returns this for chaining.
    public Invoice addOperation(Operation operation) {
        operations.add(operation);
        return this;
    }
}
