/*
 * Carries the state of one financing contract: identifiers, the trade context it finances, terms,
 * amounts and rates, dates, parties, status and an operation log. FinancingProxy returns it from
 * getContractById and getContracts. createContract takes most of the same values as separate
 * arguments but has no parameter for participants, status, operations or remarks. Every field is a
 * plain reference with a chaining setter. No field is checked, defaulted or derived from another,
 * so keeping, for example, financingRequestId and intention consistent is up to callers.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;

/**
 * Jackson skips these JSON keys, so input carrying docType, borrowerOrgId or lenderOrgId still
 * maps onto this class even though it has no such properties.
 */
@JsonIgnoreProperties({"docType", "borrowerOrgId", "lenderOrgId"})
public class FinancingContract {
    /*
    融资合同，以contract id  为key
    id:                     融资合同ID
    serial:                 融资合同的自定义序列号，如果存在的话；
    financingType:          融资类型；
    name:                   融资合同名称；
    description:            融资合同描述；
    financingRequestId:     融资申请ID；
    tradeContext:           融资申请携带的交易上下文；
    tradeContractId:        融资申请携带的交易合同ID；
    terms:                   融资条款；
    intention:             融资意向
    financingAmount:        融资（信用）额度；
    fee:                    融资收费
    financingRate:          融资利率
    overdueRate:            逾期利率
    repaymentMethod:        还款方式
    repaymentPlan:          自定义的还款计划，如果存在的话；
    lendingDate:            放款日期
    repaymentDate:          还款日期
    prepaymentAllowed:      是否允许提前还款
    properties:             融资合同的Property List;
    attachments:            融资合同的附件列表;
    applicantOrgId:         融资申请人的组织ID；
    applicationTime:        融资申请的记录时间；
    effectiveTime:          融资合同的生效时间；
    participants:           融资合同的参与方信息；
    status:                 融资合同的状态
    operations:             融资合同的操作记录；
    remarks:                备注；
     */
    protected String id;
    protected String serial;
    protected String financingType;
    protected String name;
    protected String description;
    protected String financingRequestId;
    // The setter keeps the caller's array itself rather than a copy, so later edits to that array
    // show through getTradeContext. The same holds for every array field here.
    protected TradeContext[] tradeContext;
    protected String tradeContractId;
    protected FinancingTerm[] terms;
    // A plain String; this class does not link it to a FinancingIntention object.
    protected String intention;
    // The credit limit, held by reference. It is separate from the cumulative amount lent, which
    // FinancingExecution tracks in loanAmount.
    protected Currency financingAmount;
    protected Currency fee;
    // Rates are boxed Doubles, so null means not given. No unit or range is applied to them here.
    protected Double financingRate;
    protected Double overdueRate;
    // Dates and times in this class are free-form Strings; no format is parsed or checked.
    protected String lendingDate;
    protected String repaymentDate;
    // A boxed Boolean: null is distinct from false and means the flag was never set.
    protected Boolean prepaymentAllowed;
    protected RepaymentMethod repaymentMethod;
    // Free-form text with no structure enforced. It sits beside repaymentMethod, and neither
    // overrides the other in this class.
    protected String repaymentPlan;
    protected Attachment[] attachments;
    protected String applicantOrgId; //申请人组织ID
    protected String applicationTime;
    protected String effectiveTime;
    // One entry per party, each with its role, permission and bank account.
    // updateContractParticipant addresses an entry by orgId to change its bank account.
    protected FinContractParticipant[] participants;
    // A single state for the whole contract, even though confirmContract and rejectContract are
    // called once per participant. With a default Jackson mapper the enum is written by name, not
    // by its getValue code.
    protected ContractStatus status;
    protected String remarks;
    protected Property[] properties;
    // A contract's operation log, kept as given; createContract has no parameter for it.
    protected Operation[] operations;

    public String getId() {
        return id;
    }

    public FinancingContract setId(String id) {
        this.id = id;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public FinancingContract setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getFinancingType() {
        return financingType;
    }

    public FinancingContract setFinancingType(String financingType) {
        this.financingType = financingType;
        return this;
    }

    public String getName() {
        return name;
    }

    public FinancingContract setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public FinancingContract setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getFinancingRequestId() {
        return financingRequestId;
    }

    public FinancingContract setFinancingRequestId(String financingRequestId) {
        this.financingRequestId = financingRequestId;
        return this;
    }

    public TradeContext [] getTradeContext() {
        return tradeContext;
    }

    public FinancingContract setTradeContext(TradeContext[] tradeContext) {
        this.tradeContext = tradeContext;
        return this;
    }

    public String getTradeContractId() {
        return tradeContractId;
    }

    public FinancingContract setTradeContractId(String tradeContractId) {
        this.tradeContractId = tradeContractId;
        return this;
    }

    public FinancingTerm[] getTerms() {
        return terms;
    }

    public FinancingContract setTerms(FinancingTerm[] terms) {
        this.terms = terms;
        return this;
    }

    public String getIntention() {
        return intention;
    }

    public FinancingContract setIntention(String intention) {
        this.intention = intention;
        return this;
    }

    public Currency getFinancingAmount() {
        return financingAmount;
    }

    public FinancingContract setFinancingAmount(Currency financingAmount) {
        this.financingAmount = financingAmount;
        return this;
    }

    public Currency getFee() {
        return fee;
    }

    public FinancingContract setFee(Currency fee) {
        this.fee = fee;
        return this;
    }

    public Double getFinancingRate() {
        return financingRate;
    }

    public FinancingContract setFinancingRate(Double financingRate) {
        this.financingRate = financingRate;
        return this;
    }

    public Double getOverdueRate() {
        return overdueRate;
    }

    public FinancingContract setOverdueRate(Double overdueRate) {
        this.overdueRate = overdueRate;
        return this;
    }

    public String getLendingDate() {
        return lendingDate;
    }

    public FinancingContract setLendingDate(String lendingDate) {
        this.lendingDate = lendingDate;
        return this;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public FinancingContract setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
        return this;
    }

    public Boolean getPrepaymentAllowed() {
        return prepaymentAllowed;
    }

    public FinancingContract setPrepaymentAllowed(Boolean prepaymentAllowed) {
        this.prepaymentAllowed = prepaymentAllowed;
        return this;
    }

    public RepaymentMethod getRepaymentMethod() {
        return repaymentMethod;
    }

    public FinancingContract setRepaymentMethod(RepaymentMethod repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
        return this;
    }

    public String getRepaymentPlan() {
        return repaymentPlan;
    }

    public FinancingContract setRepaymentPlan(String repaymentPlan) {
        this.repaymentPlan = repaymentPlan;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public FinancingContract setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public String getApplicantOrgId() {
        return applicantOrgId;
    }

    public FinancingContract setApplicantOrgId(String applicantOrgId) {
        this.applicantOrgId = applicantOrgId;
        return this;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public FinancingContract setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
        return this;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public FinancingContract setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public FinContractParticipant[] getParticipants() {
        return participants;
    }

    public FinancingContract setParticipants(FinContractParticipant[] participants) {
        this.participants = participants;
        return this;
    }

    public ContractStatus getStatus() {
        return status;
    }

    public FinancingContract setStatus(ContractStatus status) {
        this.status = status;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public FinancingContract setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public FinancingContract setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Operation[] getOperations() {
        return operations;
    }

    public FinancingContract setOperations(Operation[] operations) {
        this.operations = operations;
        return this;
    }
}
