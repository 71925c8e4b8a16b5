/*
 * Holds one pre-accounting as a mutable bean: the contract, order, buyer and seller, goods and
 * amounts, the IDs of the single accounting applications behind it, payment and financing
 * references, a status and an operation list. Jackson maps it and ignores docType, and each setter
 * returns this for chaining. The generator task submits the values for one per group of
 * applications that share contract, order and accounting type.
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
public class PreAccounting {
    protected String id;
    // The generator task requests a new serial number for each group through
    // generateAccountingSerialNumber.
    protected String accountingSerialNumber;
    protected String contractId;
    // Uses the same AccountingType as the applications' accountingType. The task passes the first
    // member's type, and the group key makes it the same for all members.
    protected AccountingType preAccountingType;
    // The generator task merges the goods of the members and skips members whose goods are null.
    protected Goods[] goods;
    protected String orderId;
    protected String buyerId;
    protected String sellerId;
    // In the generator task this is the double sum of the member amounts, in the first member's
    // currency type: 30.0 plus 20.0 gives 50.0.
    protected Currency totalAmount;
    // Kept separately from totalAmount, and nothing here compares or updates the two together.
    protected Currency paidAmount;
    // Independent of status; nothing here checks financingApplicationId or financingContractId
    // against it.
    protected PreAccountingFinancingStatus preAccountingFinancingStatus;
    protected String financingApplicationId;
    protected String financingContractId;
    // One ID per member application, in the order the generator task grouped them.
    protected String[] singleAccountingApplicationIds;
    protected String notes;
    // ListElement names String as the element class.
    @ListElement(String.class)
    protected List<String> paymentRecordIds;
    protected PreAccountingStatus status;
    protected String startSingleAccountingApplicationTime;
    // The accessors and the Jackson property name follow this field name exactly, so renaming it
    // changes the mapped property.
    protected String endSingleAccountingApplicatoinTime;
    @ListElement(Operation.class)
    protected List<Operation> operations;
    protected Property[] properties;
    // contractName through sellerName are not set by either constructor; they stay null until
    // their setters run or mapping fills them.
    protected String contractName;
    protected String orderName;
    protected String buyerName;
    protected String sellerName;

    // Leaves every field null, operations and paymentRecordIds included, so addOperation throws
    // NullPointerException until a list is set.
    public PreAccounting() {
    }

    // Unlike Invoice, the caller supplies status and the operations list. Both are stored as
    // passed, so a null operations argument leaves addOperation throwing. The four name fields are
    // not parameters, and arrays and lists are kept, not copied.
    public PreAccounting(String id, String accountingSerialNumber, String contractId, AccountingType preAccountingType, Goods[] goods, String orderId, String buyerId, String sellerId, Currency totalAmount, Currency paidAmount, PreAccountingFinancingStatus preAccountingFinancingStatus, String financingApplicationId, String financingContractId, String[] singleAccountingApplicationIds, String notes, List<String> paymentRecordIds, PreAccountingStatus status, String startSingleAccountingApplicationTime, String endSingleAccountingApplicatoinTime, List<Operation> operations, Property[] properties) {
        this.id = id;
        this.accountingSerialNumber = accountingSerialNumber;
        this.contractId = contractId;
        this.preAccountingType = preAccountingType;
        this.goods = goods;
        this.orderId = orderId;
        this.buyerId = buyerId;
        this.sellerId = sellerId;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.preAccountingFinancingStatus = preAccountingFinancingStatus;
        this.financingApplicationId = financingApplicationId;
        this.financingContractId = financingContractId;
        this.singleAccountingApplicationIds = singleAccountingApplicationIds;
        this.notes = notes;
        this.paymentRecordIds = paymentRecordIds;
        this.status = status;
        this.startSingleAccountingApplicationTime = startSingleAccountingApplicationTime;
        this.endSingleAccountingApplicatoinTime = endSingleAccountingApplicatoinTime;
        this.operations = operations;
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    public PreAccounting setId(String id) {
        this.id = id;
        return this;
    }

    public String getAccountingSerialNumber() {
        return accountingSerialNumber;
    }

    public PreAccounting setAccountingSerialNumber(String accountingSerialNumber) {
        this.accountingSerialNumber = accountingSerialNumber;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public PreAccounting setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public AccountingType getPreAccountingType() {
        return preAccountingType;
    }

    public PreAccounting setPreAccountingType(AccountingType preAccountingType) {
        this.preAccountingType = preAccountingType;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public PreAccounting setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PreAccounting setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public PreAccounting setBuyerId(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public PreAccounting setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public Currency getTotalAmount() {
        return totalAmount;
    }

    public PreAccounting setTotalAmount(Currency totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public Currency getPaidAmount() {
        return paidAmount;
    }

    public PreAccounting setPaidAmount(Currency paidAmount) {
        this.paidAmount = paidAmount;
        return this;
    }

    public PreAccountingFinancingStatus getPreAccountingFinancingStatus() {
        return preAccountingFinancingStatus;
    }

    public PreAccounting setPreAccountingFinancingStatus(PreAccountingFinancingStatus preAccountingFinancingStatus) {
        this.preAccountingFinancingStatus = preAccountingFinancingStatus;
        return this;
    }

    public String getFinancingApplicationId() {
        return financingApplicationId;
    }

    public PreAccounting setFinancingApplicationId(String financingApplicationId) {
        this.financingApplicationId = financingApplicationId;
        return this;
    }

    public String getFinancingContractId() {
        return financingContractId;
    }

    public PreAccounting setFinancingContractId(String financingContractId) {
        this.financingContractId = financingContractId;
        return this;
    }

    public String[] getSingleAccountingApplicationIds() {
        return singleAccountingApplicationIds;
    }

    public PreAccounting setSingleAccountingApplicationIds(String[] singleAccountingApplicationIds) {
        this.singleAccountingApplicationIds = singleAccountingApplicationIds;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public PreAccounting setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    // Returns the held list itself, so edits through it change this object.
    public List<String> getPaymentRecordIds() {
        return paymentRecordIds;
    }

    public PreAccounting setPaymentRecordIds(List<String> paymentRecordIds) {
        this.paymentRecordIds = paymentRecordIds;
        return this;
    }

    public PreAccountingStatus getStatus() {
        return status;
    }

    // Status changes only through this setter or the constructor, and no transition rule is
    // checked.
    public PreAccounting setStatus(PreAccountingStatus status) {
        this.status = status;
        return this;
    }

    public String getStartSingleAccountingApplicationTime() {
        return startSingleAccountingApplicationTime;
    }

    public PreAccounting setStartSingleAccountingApplicationTime(String startSingleAccountingApplicationTime) {
        this.startSingleAccountingApplicationTime = startSingleAccountingApplicationTime;
        return this;
    }

    public String getEndSingleAccountingApplicatoinTime() {
        return endSingleAccountingApplicatoinTime;
    }

    public PreAccounting setEndSingleAccountingApplicatoinTime(String endSingleAccountingApplicatoinTime) {
        this.endSingleAccountingApplicatoinTime = endSingleAccountingApplicatoinTime;
        return this;
    }

    // Returns the held list itself, the same as getPaymentRecordIds.
    public List<Operation> getOperations() {
        return operations;
    }

    public PreAccounting setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public PreAccounting setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    public PreAccounting setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getOrderName() {
        return orderName;
    }

    public PreAccounting setOrderName(String orderName) {
        this.orderName = orderName;
        return this;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public PreAccounting setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        return this;
    }

    public String getSellerName() {
        return sellerName;
    }

    public PreAccounting setSellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }

    // Appends in place to the list from the constructor or setOperations and returns this; it
    // throws NullPointerException while that list is null.
    public PreAccounting addOperation(Operation operation) {
        operations.add(operation);
        return this;
    }
}
