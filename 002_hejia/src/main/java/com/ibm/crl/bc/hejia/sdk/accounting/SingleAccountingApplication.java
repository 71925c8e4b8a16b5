/*
 * Holds one single accounting application as a mutable bean: contract, order, buyer and seller, an
 * amount, goods, bill entries, a status and an operation list. Jackson maps it and ignores
 * docType, and each setter returns this. The generator task keeps the applications with status
 * NOT_IN_PREACCOUNTING, groups them by contractId, orderId and accountingType, and sums their
 * amounts into one pre-accounting.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

@JsonIgnoreProperties(value = { "docType" })
public class SingleAccountingApplication {
    protected String id;
    protected String contractId;
    // Part of the generator task's group key, joined as contractId/orderId/accountingType; a null
    // value appears there as the text null.
    protected AccountingType accountingType;
    // The generator task reads both the numeric amount and the currency type from this with no
    // null check, so it must be set for applications the task picks up.
    protected Currency amount;
    protected Property[] properties;
    // Bill references, each an ID with its RecordEntryType.
    protected RecordEntry[] bills;
    // May be null; the generator task skips null goods when it merges a group.
    protected Goods[] goods;
    protected String orderId;
    protected String buyerId;
    protected String buyerName;
    protected String sellerId;
    protected String sellerName;
    protected String remarks;
    // The generator task picks up only applications with NOT_IN_PREACCOUNTING. This class changes
    // status only through setStatus and the constructor.
    protected SingleAccountingApplicationStatus status;
    @ListElement(Operation.class)
    protected List<Operation> operations;
    protected String createTime;
    // contractName and orderName are not constructor parameters; they stay null until their
    // setters run or mapping fills them.
    protected String contractName;
    protected String orderName;

    // Leaves operations null, so addOperation throws NullPointerException until setOperations
    // supplies a list.
    public SingleAccountingApplication() {
    }

    // Stores every argument as passed, including the caller's operations list and status, with no
    // copies, defaults or checks.
    public SingleAccountingApplication(String id, String contractId, AccountingType accountingType, Currency amount, Property[] properties, RecordEntry[] bills, Goods[] goods, String orderId, String buyerId, String buyerName, String sellerId, String sellerName, String remarks, SingleAccountingApplicationStatus status, List<Operation> operations, String createTime) {
        this.id = id;
        this.contractId = contractId;
        this.accountingType = accountingType;
        this.amount = amount;
        this.properties = properties;
        this.bills = bills;
        this.goods = goods;
        this.orderId = orderId;
        this.buyerId = buyerId;
        this.buyerName = buyerName;
        this.sellerId = sellerId;
        this.sellerName = sellerName;
        this.remarks = remarks;
        this.status = status;
        this.operations = operations;
        this.createTime = createTime;
    }

    // The generator task collects these IDs in group order and passes them as the pre-accounting's
    // application IDs.
    public String getId() {
        return id;
    }

    public SingleAccountingApplication setId(String id) {
        this.id = id;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public SingleAccountingApplication setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public AccountingType getAccountingType() {
        return accountingType;
    }

    public SingleAccountingApplication setAccountingType(AccountingType accountingType) {
        this.accountingType = accountingType;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public SingleAccountingApplication setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public SingleAccountingApplication setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public RecordEntry[] getBills() {
        return bills;
    }

    public SingleAccountingApplication setBills(RecordEntry[] bills) {
        this.bills = bills;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public SingleAccountingApplication setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public SingleAccountingApplication setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public SingleAccountingApplication setBuyerId(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public SingleAccountingApplication setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public SingleAccountingApplication setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public String getSellerName() {
        return sellerName;
    }

    public SingleAccountingApplication setSellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public SingleAccountingApplication setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public SingleAccountingApplicationStatus getStatus() {
        return status;
    }

    public SingleAccountingApplication setStatus(SingleAccountingApplicationStatus status) {
        this.status = status;
        return this;
    }

    // Returns the held list itself, so adding to it changes this application.
    public List<Operation> getOperations() {
        return operations;
    }

    public SingleAccountingApplication setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public SingleAccountingApplication setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    public SingleAccountingApplication setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getOrderName() {
        return orderName;
    }

    public SingleAccountingApplication setOrderName(String orderName) {
        this.orderName = orderName;
        return this;
    }

    // Appends in place and returns this, so it can be chained after setOperations.
    public SingleAccountingApplication addOperation(Operation operation) {
        operations.add(operation);
        return this;
    }
}
