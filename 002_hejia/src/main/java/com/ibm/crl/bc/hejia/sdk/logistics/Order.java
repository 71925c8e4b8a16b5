/*
 * Holds a purchase order tied to a contract: delivery window, order and delivery type, goods,
 * address, status, attachments, an operation log, and buyer, seller and contract names. It is a
 * mutable bean with chainable setters. The full constructor covers the core order fields, while
 * contractName and the buyer and seller fields are filled only through setters. The logistics fake
 * looks orders up by id before it accepts a logistics record, so id is the value that other
 * records carry in their orderId fields.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

/**
 * docType is left out of JSON reading and writing, as in the other record classes.
 */
@JsonIgnoreProperties(value = { "docType" })
public class Order {
    // LogisticsRecord, QualityRecord and ReceivingRecord point to this key through their orderId
    // fields.
    protected String id;
    protected String orderFormId;
    protected String contractId;
    // Stored as a string alongside contractId; nothing here checks that the two belong together.
    protected String contractVersion;
    // The bounds of the delivery window are plain strings, and nothing checks their format or that
    // the start comes before the end.
    protected String deliveryStartTime;
    protected String deliveryEndTime;
    // The order type is an enum, while deliveryType is a free string.
    protected OrderType orderType;
    protected String deliveryType;
    protected String name;
    protected String description;
    protected Property[] properties;
    protected Goods[] goods;
    protected String address;
    protected String remarks;
    protected OrderStatus status;
    protected Attachment[] attachments;
    // The constructor keeps the passed list as it is, so a null list stays null and later appends
    // would fail.
    @ListElement(Operation.class)
    protected List<Operation> operations;
    // Starts as an empty string when the full constructor is used, but as null after the
    // no-argument constructor, so readers must handle both.
    protected String toActionParticipants;
    // Set only through setters; the full constructor leaves this field and the four buyer and
    // seller fields null.
    protected String contractName;
    protected String buyerId;
    protected String buyerName;
    protected String sellerId;
    protected String sellerName;

    // Leaves every field null, toActionParticipants included.
    public Order() {
    }

    // Takes the core order fields in declaration order, up to operations, and keeps the arrays and
    // the list without copying them.
    public Order(String id, String orderFormId, String contractId, String contractVersion, String deliveryStartTime, String deliveryEndTime, OrderType orderType, String deliveryType, String name, String description, Property[] properties, Goods[] goods, String address, String remarks, OrderStatus status, Attachment[] attachments, List<Operation> operations) {
        this.id = id;
        this.orderFormId = orderFormId;
        this.contractId = contractId;
        this.contractVersion = contractVersion;
        this.deliveryStartTime = deliveryStartTime;
        this.deliveryEndTime = deliveryEndTime;
        this.orderType = orderType;
        this.deliveryType = deliveryType;
        this.name = name;
        this.description = description;
        this.properties = properties;
        this.goods = goods;
        this.address = address;
        this.remarks = remarks;
        this.status = status;
        this.attachments = attachments;
        this.operations = operations;
        // ids of the parties to act next are appended to it, comma separated
        this.toActionParticipants = "";
    }

    public String getId() {
        return id;
    }

    // Each setter returns this to allow chained calls such as order.setName(n).setStatus(s).
    public Order setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrderFormId() {
        return orderFormId;
    }

    public Order setOrderFormId(String orderFormId) {
        this.orderFormId = orderFormId;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public Order setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public String getContractVersion() {
        return contractVersion;
    }

    public Order setContractVersion(String contractVersion) {
        this.contractVersion = contractVersion;
        return this;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public Order setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
        return this;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public Order setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
        return this;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public Order setOrderType(OrderType orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public Order setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
        return this;
    }

    public String getName() {
        return name;
    }

    public Order setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Order setDescription(String description) {
        this.description = description;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public Order setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public Order setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Order setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public Order setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Order setStatus(OrderStatus status) {
        this.status = status;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public Order setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public Order setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getToActionParticipants() {
        return toActionParticipants;
    }

    // Replaces the whole string; nothing in this class appends entries to it or splits it.
    public Order setToActionParticipants(String toActionParticipants) {
        this.toActionParticipants = toActionParticipants;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    public Order setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public Order setBuyerId(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public Order setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public Order setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Order setSellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }
}
