/*
 * Records one delivery: its links to an order and to a contract version, the buyer, seller,
 * consigner and consignee with ids, names and addresses, referenced quality records, goods,
 * amount, properties, attachments, operations, status and remarks. Names are stored next to ids as
 * copies, so this record does not follow later renames. The constructor fills every field except
 * contractName and orderName, which stay null until their setters run. All setters return this for
 * chaining, and getters return stored arrays and the list by reference.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

@JsonIgnoreProperties(value = { "docType" })
public class DeliveryRecord {
    protected String id;
    // A second identifier alongside id; nothing here relates the two or keeps them distinct.
    protected String deliveryRecordFormId;
    protected String name;
    protected String description;
    protected String orderId;
    // The contract is named by id plus version text rather than by a version's uuid, and the
    // version string is not parsed or checked here.
    protected String contractId;
    protected String contractVersion;
    // Buyer and seller ids sit next to their names; nothing here checks that each name matches its
    // id.
    protected String buyerId;
    protected String buyerName;
    protected String sellerId;
    protected String sellerName;
    // Consigner and consignee are separate from buyer and seller, so the same party may fill both
    // roles without conflict here.
    protected String consignerId;
    protected String consignerName;
    protected String consigneeId;
    protected String consigneeName;
    // Each address is a single free-text string with no structure.
    protected String consignerAddress;
    protected String consigneeAddress;
    // Ids of quality records tied to this delivery; the array is stored by reference and may be
    // null.
    protected String[] qualityRecordIds;
    // Free-form name and value pairs; duplicate names are neither merged nor rejected.
    protected Property[] properties;
    protected Goods[] goods;
    // Not computed from goods; it holds whatever amount the caller set.
    protected Currency amount;
    protected String remarks;
    // Set directly; no transition rules are applied here.
    protected DeliveryRecordStatus status;
    // Attachment carries no fields, so entries add nothing beyond their count.
    protected Attachment[] attachments;
    // A List rather than an array; the annotation names Operation as the element class and should
    // stay in step with the type argument.
    @ListElement(Operation.class)
    protected List<Operation> operations;
    // Display names for the contract and order that the constructor does not take, so they stay
    // null unless set through their setters.
    protected String contractName;
    protected String orderName;

    // Leaves every field null.
    public DeliveryRecord() {
    }

    // Assigns arguments to same-named fields in declaration order up to operations; with so many
    // adjacent String parameters, a swapped pair compiles and stores wrong data, and contractName
    // and orderName are not parameters at all.
    public DeliveryRecord(String id, String deliveryRecordFormId, String name, String description, String orderId, String contractId, String contractVersion, String buyerId, String buyerName, String sellerId, String sellerName, String consignerId, String consignerName, String consigneeId, String consigneeName, String consignerAddress, String consigneeAddress, String[] qualityRecordIds, Property[] properties, Goods[] goods, Currency amount, String remarks, DeliveryRecordStatus status, Attachment[] attachments, List<Operation> operations) {
        this.id = id;
        this.deliveryRecordFormId = deliveryRecordFormId;
        this.name = name;
        this.description = description;
        this.orderId = orderId;
        this.contractId = contractId;
        this.contractVersion = contractVersion;
        this.buyerId = buyerId;
        this.buyerName = buyerName;
        this.sellerId = sellerId;
        this.sellerName = sellerName;
        this.consignerId = consignerId;
        this.consignerName = consignerName;
        this.consigneeId = consigneeId;
        this.consigneeName = consigneeName;
        this.consignerAddress = consignerAddress;
        this.consigneeAddress = consigneeAddress;
        this.qualityRecordIds = qualityRecordIds;
        this.properties = properties;
        this.goods = goods;
        this.amount = amount;
        this.remarks = remarks;
        this.status = status;
        this.attachments = attachments;
        // Stores the caller's list itself, so later edits through that reference change this
        // record.
        this.operations = operations;
    }

    public String getId() {
        return id;
    }

    public DeliveryRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getDeliveryRecordFormId() {
        return deliveryRecordFormId;
    }

    public DeliveryRecord setDeliveryRecordFormId(String deliveryRecordFormId) {
        this.deliveryRecordFormId = deliveryRecordFormId;
        return this;
    }

    public String getName() {
        return name;
    }

    public DeliveryRecord setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public DeliveryRecord setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public DeliveryRecord setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public DeliveryRecord setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public String getContractVersion() {
        return contractVersion;
    }

    public DeliveryRecord setContractVersion(String contractVersion) {
        this.contractVersion = contractVersion;
        return this;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public DeliveryRecord setBuyerId(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public DeliveryRecord setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public DeliveryRecord setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public String getSellerName() {
        return sellerName;
    }

    public DeliveryRecord setSellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }

    public String getConsignerId() {
        return consignerId;
    }

    public DeliveryRecord setConsignerId(String consignerId) {
        this.consignerId = consignerId;
        return this;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public DeliveryRecord setConsignerName(String consignerName) {
        this.consignerName = consignerName;
        return this;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public DeliveryRecord setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
        return this;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public DeliveryRecord setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public String getConsignerAddress() {
        return consignerAddress;
    }

    public DeliveryRecord setConsignerAddress(String consignerAddress) {
        this.consignerAddress = consignerAddress;
        return this;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public DeliveryRecord setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
        return this;
    }

    public String[] getQualityRecordIds() {
        return qualityRecordIds;
    }

    // Keeps the array passed in, so the caller and this record share it.
    public DeliveryRecord setQualityRecordIds(String[] qualityRecordIds) {
        this.qualityRecordIds = qualityRecordIds;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public DeliveryRecord setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public DeliveryRecord setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public DeliveryRecord setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public DeliveryRecord setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public DeliveryRecordStatus getStatus() {
        return status;
    }

    public DeliveryRecord setStatus(DeliveryRecordStatus status) {
        this.status = status;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public DeliveryRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public DeliveryRecord setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    // Needed after construction, since the constructor leaves contractName null.
    public DeliveryRecord setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getOrderName() {
        return orderName;
    }

    // Likewise fills orderName, which no constructor sets.
    public DeliveryRecord setOrderName(String orderName) {
        this.orderName = orderName;
        return this;
    }
}
