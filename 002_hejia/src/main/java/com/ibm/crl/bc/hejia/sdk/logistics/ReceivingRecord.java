/*
 * Holds a record of goods received, linked to a delivery record, an accounting application, an
 * order, a contract and its version, a submitter and a set of quality records. It also carries
 * goods, an amount, a status, attachments and an operation log. The names of the contract, order,
 * buyer and seller sit beside their ids and are filled only through setters, because the full
 * constructor does not take them. It is a mutable bean whose setters return the same instance, and
 * Jackson ignores a docType property on it.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

/**
 * docType is skipped in both JSON directions, as in the sibling record classes.
 */
@JsonIgnoreProperties(value = { "docType" })
public class ReceivingRecord {
    protected String id;
    // A form identifier kept apart from id, matching the way DeliveryRecordProxy takes a
    // deliveryRecordFormId for its own records.
    protected String receivingRecordFormId;
    // Points to the delivery record this receipt belongs to; nothing here checks that it exists.
    protected String deliveryRecordId;
    // Links to an accounting application, kept as a plain id string.
    protected String singleAccountingApplicationId;
    protected String orderId;
    protected String contractId;
    protected String contractVersion;
    protected String submitterId;
    protected String name;
    protected String description;
    // Ids of QualityRecord entries; the array is stored by reference and may be null or empty.
    protected String[] qualityRecordIds;
    protected Property[] properties;
    protected Goods[] goods;
    // The amount is a Currency value, the same type DeliveryRecordProxy takes for delivery
    // records.
    protected Currency amount;
    protected String remarks;
    // Uses the shared DocStatus type rather than a logistics-specific status enum.
    protected DocStatus status;
    protected Attachment[] attachments;
    // The list passed to the constructor is kept as it is, so callers that append to it later need
    // a mutable list.
    @ListElement(Operation.class)
    protected List<Operation> operations;
    // Display names next to ids: these six fields stay null after either constructor until their
    // setters run.
    protected String contractName;
    protected String orderName;
    protected String buyerId;
    protected String buyerName;
    protected String sellerId;
    protected String sellerName;

    // Leaves every field null.
    public ReceivingRecord() {
    }

    // Takes eighteen arguments in field declaration order, up to operations, and assigns them
    // without copying or validation.
    public ReceivingRecord(String id, String receivingRecordFormId, String deliveryRecordId, String singleAccountingApplicationId, String orderId, String contractId, String contractVersion, String submitterId, String name, String description, String[] qualityRecordIds, Property[] properties, Goods[] goods, Currency amount, String remarks, DocStatus status, Attachment[] attachments, List<Operation> operations) {
        this.id = id;
        this.receivingRecordFormId = receivingRecordFormId;
        this.deliveryRecordId = deliveryRecordId;
        this.singleAccountingApplicationId = singleAccountingApplicationId;
        this.orderId = orderId;
        this.contractId = contractId;
        this.contractVersion = contractVersion;
        this.submitterId = submitterId;
        this.name = name;
        this.description = description;
        this.qualityRecordIds = qualityRecordIds;
        this.properties = properties;
        this.goods = goods;
        this.amount = amount;
        this.remarks = remarks;
        this.status = status;
        this.attachments = attachments;
        this.operations = operations;
    }

    public String getId() {
        return id;
    }

    // Returns this so setters chain, e.g. r.setStatus(s).setRemarks(x).
    public ReceivingRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getReceivingRecordFormId() {
        return receivingRecordFormId;
    }

    public ReceivingRecord setReceivingRecordFormId(String receivingRecordFormId) {
        this.receivingRecordFormId = receivingRecordFormId;
        return this;
    }

    public String getDeliveryRecordId() {
        return deliveryRecordId;
    }

    public ReceivingRecord setDeliveryRecordId(String deliveryRecordId) {
        this.deliveryRecordId = deliveryRecordId;
        return this;
    }

    public String getSingleAccountingApplicationId() {
        return singleAccountingApplicationId;
    }

    public ReceivingRecord setSingleAccountingApplicationId(String singleAccountingApplicationId) {
        this.singleAccountingApplicationId = singleAccountingApplicationId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public ReceivingRecord setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public ReceivingRecord setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public String getContractVersion() {
        return contractVersion;
    }

    public ReceivingRecord setContractVersion(String contractVersion) {
        this.contractVersion = contractVersion;
        return this;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public ReceivingRecord setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReceivingRecord setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ReceivingRecord setDescription(String description) {
        this.description = description;
        return this;
    }

    public String[] getQualityRecordIds() {
        return qualityRecordIds;
    }

    // Replaces the whole id array; nothing merges it with the earlier one.
    public ReceivingRecord setQualityRecordIds(String[] qualityRecordIds) {
        this.qualityRecordIds = qualityRecordIds;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public ReceivingRecord setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public ReceivingRecord setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public ReceivingRecord setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public ReceivingRecord setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public DocStatus getStatus() {
        return status;
    }

    public ReceivingRecord setStatus(DocStatus status) {
        this.status = status;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public ReceivingRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    // Replaces the list reference, which drops the earlier log from this record.
    public ReceivingRecord setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    public ReceivingRecord setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getOrderName() {
        return orderName;
    }

    public ReceivingRecord setOrderName(String orderName) {
        this.orderName = orderName;
        return this;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public ReceivingRecord setBuyerId(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public ReceivingRecord setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public ReceivingRecord setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public String getSellerName() {
        return sellerName;
    }

    public ReceivingRecord setSellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }
}
