/*
 * Holds one contract version as a flat bean: identity fields (id, uuid, serial, version text),
 * commercial content (terms, participants, goods, amount, currency, properties, attachments),
 * lifecycle times, two independent status enums, and links to the current effective and previous
 * versions. Four nested enums each map their constants to fixed numeric codes starting at 1. It
 * can be built all at once through a constructor that sets every field in declaration order, or
 * field by field through setters that return this. Getters return the stored references, so arrays
 * and the operations list are shared with the caller.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

/**
 * One stored version of a trade contract: versions of one contract share id, each has its own uuid.
 */
@JsonIgnoreProperties(value = { "docType" })
public class TradeContract {
    protected String id;
    protected String contractName;
    protected String uuid;
    protected String serial;
    // Version is kept as text; to order versions numerically, parse it with ContractVersion.parse,
    // since plain string order puts "0.10.0" before "0.9.0".
    protected String version;
    protected Term[] terms;
    protected ContractType contractType;
    protected ServiceType serviceType;
    // Operations is a List rather than an array, and the annotation names Operation as its element
    // class, so it must match the type argument if either changes.
    @ListElement(Operation.class)
    protected List<Operation> operations;
    // Submission, effective and expiration times are plain strings; nothing here checks their
    // format or that they come in order.
    protected String submissionTime;
    protected String effectiveTime;
    protected String expirationTime;
    // The currency here is a string while amount uses the Currency type; the two are set
    // separately and this class does not reconcile them.
    protected String currency;
    // Each participant holds its own role; nothing here limits how many buyers or sellers appear.
    protected Participant[] participants;
    protected Property[] properties;
    // Plain strings naming participants; they are not checked against the participants array.
    protected String dataEffectiveParticipant;
    protected String orderSubmitterId;
    protected Goods[] goods;
    // Not derived from goods; it holds whatever amount the caller set.
    protected Currency amount;
    protected String meansOfTransportation;
    // Execution and change status move independently, and setting one never touches the other.
    protected ExecutionStatus executionStatus;
    protected ChangeStatus changeStatus;
    // Version links are stored as text; this class neither follows them nor checks them against
    // version.
    protected String currentEffectiveVersion;
    protected String previousVersion;
    // Attachment has no fields of its own, so each element carries no data beyond its place in the
    // array.
    protected Attachment[] attachments;
    protected String description;

    // Contract type codes are PURCHASE 1 and SALE 2, fixed per constant, so a code survives
    // reordering even though ordinal() would not.
    public enum ContractType {
        PURCHASE(1),
        SALE(2);

        protected int code;

        ContractType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ServiceType {
        /**
         * Only one service type exists, with code 1.
         */
        CASH_BEFORE_DELIVERY_CREDIT_PREPAYMENT(1);

        protected int code;

        ServiceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // Execution states carry codes 1 to 4 in declared order; no transition rules are enforced
    // here, so any state can be set after any other.
    public enum ExecutionStatus {
        TO_BE_CONFIRMED(1),
        CONFIRMED(2),
        EXECUTING(3),
        TERMINATED(4);

        protected int code;

        ExecutionStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // Change states carry codes 1 to 3; TO_BE_CONFIRMED and CONFIRMED share names with
    // ExecutionStatus constants but belong to a different type, so they never compare equal across
    // the two enums.
    public enum ChangeStatus {
        TO_BE_CONFIRMED(1),
        CONFIRMED(2),
        REJECTED(3);

        protected int code;

        ChangeStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // Leaves all fields null, for field-by-field building.
    public TradeContract() {
    }

    // Assigns each argument to the field of the same name in declaration order. Many neighbouring
    // parameters are Strings, so swapping two of them compiles and silently stores the wrong
    // value. Arrays and the list are stored as given, not copied.
    public TradeContract(String id, String contractName, String uuid, String serial, String version, Term[] terms, ContractType contractType, ServiceType serviceType, List<Operation> operations, String submissionTime, String effectiveTime, String expirationTime, String currency, Participant[] participants, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId, Goods[] goods, Currency amount, String meansOfTransportation, ExecutionStatus executionStatus, ChangeStatus changeStatus, String currentEffectiveVersion, String previousVersion, Attachment[] attachments, String description) {
        this.id = id;
        this.contractName = contractName;
        this.uuid = uuid;
        this.serial = serial;
        this.version = version;
        this.terms = terms;
        this.contractType = contractType;
        this.serviceType = serviceType;
        this.operations = operations;
        this.submissionTime = submissionTime;
        this.effectiveTime = effectiveTime;
        this.expirationTime = expirationTime;
        this.currency = currency;
        this.participants = participants;
        this.properties = properties;
        this.dataEffectiveParticipant = dataEffectiveParticipant;
        this.orderSubmitterId = orderSubmitterId;
        this.goods = goods;
        this.amount = amount;
        this.meansOfTransportation = meansOfTransportation;
        this.executionStatus = executionStatus;
        this.changeStatus = changeStatus;
        this.currentEffectiveVersion = currentEffectiveVersion;
        this.previousVersion = previousVersion;
        this.attachments = attachments;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public TradeContract setId(String id) {
        this.id = id;
        return this;
    }

    public String getContractName() {
        return contractName;
    }

    public TradeContract setContractName(String contractName) {
        this.contractName = contractName;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TradeContract setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public TradeContract setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public TradeContract setVersion(String version) {
        this.version = version;
        return this;
    }

    public Term[] getTerms() {
        return terms;
    }

    public TradeContract setTerms(Term[] terms) {
        this.terms = terms;
        return this;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public TradeContract setContractType(ContractType contractType) {
        this.contractType = contractType;
        return this;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public TradeContract setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    // Stores the given list itself, so later changes the caller makes to it show up in this
    // contract.
    public TradeContract setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public TradeContract setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
        return this;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public TradeContract setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public TradeContract setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public TradeContract setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    // Returns the stored array, so writing into it changes this contract.
    public Participant[] getParticipants() {
        return participants;
    }

    public TradeContract setParticipants(Participant[] participants) {
        this.participants = participants;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public TradeContract setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public String getDataEffectiveParticipant() {
        return dataEffectiveParticipant;
    }

    public TradeContract setDataEffectiveParticipant(String dataEffectiveParticipant) {
        this.dataEffectiveParticipant = dataEffectiveParticipant;
        return this;
    }

    public String getOrderSubmitterId() {
        return orderSubmitterId;
    }

    public TradeContract setOrderSubmitterId(String orderSubmitterId) {
        this.orderSubmitterId = orderSubmitterId;
        return this;
    }

    public Goods[] getGoods() {
        return goods;
    }

    public TradeContract setGoods(Goods[] goods) {
        this.goods = goods;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public TradeContract setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getMeansOfTransportation() {
        return meansOfTransportation;
    }

    public TradeContract setMeansOfTransportation(String meansOfTransportation) {
        this.meansOfTransportation = meansOfTransportation;
        return this;
    }

    public ExecutionStatus getExecutionStatus() {
        return executionStatus;
    }

    public TradeContract setExecutionStatus(ExecutionStatus executionStatus) {
        this.executionStatus = executionStatus;
        return this;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public TradeContract setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
        return this;
    }

    public String getCurrentEffectiveVersion() {
        return currentEffectiveVersion;
    }

    public TradeContract setCurrentEffectiveVersion(String currentEffectiveVersion) {
        this.currentEffectiveVersion = currentEffectiveVersion;
        return this;
    }

    public String getPreviousVersion() {
        return previousVersion;
    }

    public TradeContract setPreviousVersion(String previousVersion) {
        this.previousVersion = previousVersion;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public TradeContract setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public TradeContract setDescription(String description) {
        this.description = description;
        return this;
    }
}
