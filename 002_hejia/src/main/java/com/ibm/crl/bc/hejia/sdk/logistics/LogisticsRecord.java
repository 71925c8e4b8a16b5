/*
 * Holds one shipment's data for an order: sending and delivery sites and contacts, vehicle and
 * driver details, dates, status, goods, properties, attachments and a log of operations. It is a
 * mutable bean whose setters return the same instance, so calls can be chained.
 * BCsdkLogisticsRecordFake builds it through the full constructor and later edits it in place
 * through those setters. Arrays and the operations list are held by reference, so changes made
 * through the objects the getters return reach the record itself.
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
 * Jackson ignores any docType property, both when reading JSON into this class and when writing it
 * out.
 */
@JsonIgnoreProperties(value = { "docType" })
public class LogisticsRecord {
    // The in-memory fake fills this with a random UUID string on submit and uses the same value as
    // the storage key.
    protected String id;
    // Links the record to an Order; the fake rejects a submit when no order with this id is found.
    protected String orderId;
    protected String sendingSite;
    protected String sendingContact;
    protected String deliverySite;
    protected String receiver;
    protected PrecedenceType precedenceType;
    protected String transportData;
    protected String vehicleNo;
    protected String driverName;
    protected String driverPhone;
    // Dates are plain strings, and no format is checked here.
    protected String sendingDate;
    protected String receivingDate;
    // A free-form status string, unlike Order and ReceivingRecord, which use enum types for
    // status.
    protected String status;
    protected Property[] properties;
    protected Goods[] goods;
    protected String remark;
    protected Attachment[] attachments;
    // The fake appends one entry here on each submit or update, so this must be a mutable,
    // non-null list before those calls run.
    @ListElement(Operation.class)
    protected List<Operation> operations;

    // No-argument constructor in which every field, operations included, stays null until it is
    // set.
    public LogisticsRecord() {
    }

    // Assigns each argument to its field as given, with no copying or validation; the fake passes
    // a new ArrayList for operations.
    public LogisticsRecord(String id, String orderId, String sendingSite, String sendingContact, String deliverySite, String receiver, PrecedenceType precedenceType, String transportData, String vehicleNo, String driverName, String driverPhone, String sendingDate, String receivingDate, String status, Property[] properties, Goods[] goods, String remark, Attachment[] attachments, List<Operation> operations) {
        this.id = id;
        this.orderId = orderId;
        this.sendingSite = sendingSite;
        this.sendingContact = sendingContact;
        this.deliverySite = deliverySite;
        this.receiver = receiver;
        this.precedenceType = precedenceType;
        this.transportData = transportData;
        this.vehicleNo = vehicleNo;
        this.driverName = driverName;
        this.driverPhone = driverPhone;
        this.sendingDate = sendingDate;
        this.receivingDate = receivingDate;
        this.status = status;
        this.properties = properties;
        this.goods = goods;
        this.remark = remark;
        this.attachments = attachments;
        this.operations = operations;
    }

    public String getId() {
        return id;
    }

    // Setters return this, so several can be chained, e.g. record.setStatus(s).setRemark(r).
    public LogisticsRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public LogisticsRecord setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getSendingSite() {
        return sendingSite;
    }

    public LogisticsRecord setSendingSite(String sendingSite) {
        this.sendingSite = sendingSite;
        return this;
    }

    public String getSendingContact() {
        return sendingContact;
    }

    public LogisticsRecord setSendingContact(String sendingContact) {
        this.sendingContact = sendingContact;
        return this;
    }

    public String getDeliverySite() {
        return deliverySite;
    }

    public LogisticsRecord setDeliverySite(String deliverySite) {
        this.deliverySite = deliverySite;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public LogisticsRecord setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public PrecedenceType getPrecedenceType() {
        return precedenceType;
    }

    public LogisticsRecord setPrecedenceType(PrecedenceType precedenceType) {
        this.precedenceType = precedenceType;
        return this;
    }

    public String getTransportData() {
        return transportData;
    }

    public LogisticsRecord setTransportData(String transportData) {
        this.transportData = transportData;
        return this;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public LogisticsRecord setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
        return this;
    }

    public String getDriverName() {
        return driverName;
    }

    public LogisticsRecord setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public LogisticsRecord setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
        return this;
    }

    public String getSendingDate() {
        return sendingDate;
    }

    public LogisticsRecord setSendingDate(String sendingDate) {
        this.sendingDate = sendingDate;
        return this;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public LogisticsRecord setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public LogisticsRecord setStatus(String status) {
        this.status = status;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public LogisticsRecord setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public LogisticsRecord setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public LogisticsRecord setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public LogisticsRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    // Replaces the list reference, so entries appended later go to the new list and the old log is
    // no longer reachable from this record.
    public LogisticsRecord setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    /** 运输方式 */
    public enum PrecedenceType {
    }
}
