/*
 * Holds the full data of one financing application as a mutable bean: protected fields, a getter
 * for each, and a setter that stores its argument and returns the same object so calls chain, as
 * in new FinancingRequest().setId(a).setFinancingType(b). No method validates, copies or converts
 * anything, so null and out-of-range values are kept as given. Jackson's @JsonIgnoreProperties
 * makes it skip a property named docType when this class is read from or written to JSON. Status
 * and repayment fields hold enum constants, whose integer codes go through each enum's getValue
 * and create.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;

/**
 * 融资申请对象，包含融资申请的全量信息
 */
@JsonIgnoreProperties({"docType"})
//FinancingRequest
public class FinancingRequest {
    /**
     * id，编码规则待定
     */
    protected String id;

    /**
     * DEBT_FINANCING,EQUITY_FINANCING
     */
    protected String financingType;

    /**
     * 覆盖层图谱
     */
    protected TradeContext[] tradeContext;

    /**
     * 基础交易合同ID
     */
    protected String tradeContractId;

    /**
     * 基础交易概况
     */
    protected String tradeOverview;

    /**
     * 基础交易金额
     */
    protected Currency tradeAmount;

    /**
     * 申请融资金额，不能超过基础交易金额
     */
    protected Currency financingAmount;

    /**
     * 服务费用
     */
    protected Currency fee;

    /**
     * 融资用途
     */
    protected String intention;

    /**
     * 融资利率
     */
    protected Double financingRate;

    /**
     * 逾期罚息率
     */
    protected Double overdueRate;

    /**
     * 放款日期
     */
    protected String lendingDate;

    /**
     * 还款日期
     */
    protected String repaymentDate;

    /**
     * 是否允许提前还款
     */
    protected Boolean prepaymentAllowed;

    // Holds the enum constant itself; RepaymentMethod.create turns code 10 into OTHER and codes 1
    // and 2 into the first two constants.
    protected RepaymentMethod repaymentMethod;

    /**
     * 附件
     */
    protected Attachment[] attachments;

    /**
     * 申请企业/卖方在HJTE的ID
     */
    protected String applicantOrgId;

    //由系统生成
    protected String applicationTime;

    // The array reference is kept as passed, so later changes to the caller's array show up in
    // this request and through getParticipants.
    protected FinRequestParticipant[] participants;

    // Nothing in this class moves it between values; it changes only through setEffectiveStatus.
    protected EffectiveStatus effectiveStatus;

    // Null until set; PublicStatus.create maps 1 to NON_PUBLIC and 2 to PUBLIC_TO_FIN_INST.
    protected PublicStatus publicStatus;

    /**
     * 融资任务创建完成或融资合同创建完成后，该字段值由空变为创建完成的融资合同id
     */
    protected String financingContractId;

    public String getId() {
        return id;
    }

    public FinancingRequest setId(String id) {
        this.id = id;
        return this;
    }

    // Plain string, so any value is accepted; the two values named in the field comment are not
    // enforced.
    public String getFinancingType() {
        return financingType;
    }

    public FinancingRequest setFinancingType(String financingType) {
        this.financingType = financingType;
        return this;
    }

    // Returns the stored array, not a copy; writing into it alters this request.
    public TradeContext[] getTradeContext() {
        return tradeContext;
    }

    public FinancingRequest setTradeContext(TradeContext[] tradeContext) {
        this.tradeContext = tradeContext;
        return this;
    }

    public String getTradeContractId() {
        return tradeContractId;
    }

    public FinancingRequest setTradeContractId(String tradeContractID) {
        this.tradeContractId = tradeContractID;
        return this;
    }

    public String getTradeOverview() {
        return tradeOverview;
    }

    public FinancingRequest setTradeOverview(String tradeOverview) {
        this.tradeOverview = tradeOverview;
        return this;
    }

    // The Currency object is held by reference; amounts are never compared or converted in this
    // class.
    public Currency getTradeAmount() {
        return tradeAmount;
    }

    public FinancingRequest setTradeAmount(Currency tradeAmount) {
        this.tradeAmount = tradeAmount;
        return this;
    }

    public Currency getFinancingAmount() {
        return financingAmount;
    }

    // Stores the amount unchecked; the limit against tradeAmount described on the field is not
    // enforced here, so callers must compare the two before setting.
    public FinancingRequest setFinancingAmount(Currency financingAmount) {
        this.financingAmount = financingAmount;
        return this;
    }

    public Currency getFee() {
        return fee;
    }

    public FinancingRequest setFee(Currency fee) {
        this.fee = fee;
        return this;
    }

    public String getIntention() {
        return intention;
    }

    public FinancingRequest setIntention(String intention) {
        this.intention = intention;
        return this;
    }

    public Double getFinancingRate() {
        return financingRate;
    }

    // Boxed Double: null means not set, and unboxing a null into a double throws
    // NullPointerException.
    public FinancingRequest setFinancingRate(Double financingRate) {
        this.financingRate = financingRate;
        return this;
    }

    public Double getOverdueRate() {
        return overdueRate;
    }

    public FinancingRequest setOverdueRate(Double overdueRate) {
        this.overdueRate = overdueRate;
        return this;
    }

    public String getLendingDate() {
        return lendingDate;
    }

    // Dates are kept as plain strings; no format is parsed or checked here.
    public FinancingRequest setLendingDate(String lendingDate) {
        this.lendingDate = lendingDate;
        return this;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public FinancingRequest setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
        return this;
    }

    // May return null; testing it directly in an if unboxes it and throws NullPointerException
    // when unset.
    public Boolean getPrepaymentAllowed() {
        return prepaymentAllowed;
    }

    public FinancingRequest setPrepaymentAllowed(Boolean prepaymentAllowed) {
        this.prepaymentAllowed = prepaymentAllowed;
        return this;
    }

    public RepaymentMethod getRepaymentMethod() {
        return repaymentMethod;
    }

    public FinancingRequest setRepaymentMethod(RepaymentMethod repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    // Keeps the caller's array itself; no defensive copy is taken.
    public FinancingRequest setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public String getApplicantOrgId() {
        return applicantOrgId;
    }

    public FinancingRequest setApplicantOrgId(String applicantOrgID) {
        this.applicantOrgId = applicantOrgID;
        return this;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    // Any caller can overwrite this value, even though the field is marked as filled by the
    // system.
    public FinancingRequest setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
        return this;
    }

    public FinRequestParticipant[] getParticipants() {
        return participants;
    }

    public FinancingRequest setParticipants(FinRequestParticipant[] participants) {
        this.participants = participants;
        return this;
    }

    public EffectiveStatus getEffectiveStatus() {
        return effectiveStatus;
    }

    public FinancingRequest setEffectiveStatus(EffectiveStatus effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
        return this;
    }

    public PublicStatus getPublicStatus() {
        return publicStatus;
    }

    public FinancingRequest setPublicStatus(PublicStatus publicStatus) {
        this.publicStatus = publicStatus;
        return this;
    }

    public String getFinancingContractId() {
        return financingContractId;
    }

    public FinancingRequest setFinancingContractId(String financingContractID) {
        this.financingContractId = financingContractID;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public FinancingRequest setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Operation[] getOperations() {
        return operations;
    }

    // Stores the operations array as passed; the class never reads or changes its contents.
    public FinancingRequest setOperations(Operation[] operations) {
        this.operations = operations;
        return this;
    }

    public String getDiscloseTime() {
        return discloseTime;
    }

    public FinancingRequest setDiscloseTime(String discloseTime) {
        this.discloseTime = discloseTime;
        return this;
    }

    // Stored as a string set by the caller; nothing here compares it with discloseTime.
    public String getEffectiveBiddingTime() {
        return effectiveBiddingTime;
    }

    public FinancingRequest setEffectiveBiddingTime(String effectiveBiddingTime) {
        this.effectiveBiddingTime = effectiveBiddingTime;
        return this;
    }

    // Returns the stored String array as is, or null when it was never set.
    public String[] getFinancingIntentionRecords() {
        return financingIntentionRecords;
    }

    public FinancingRequest setFinancingIntentionRecords(String[] financingIntentionRecords) {
        this.financingIntentionRecords = financingIntentionRecords;
        return this;
    }

    public String getFinancingIntentionId() {
        return financingIntentionId;
    }

    public FinancingRequest setFinancingIntentionId(String financingIntentionId) {
        this.financingIntentionId = financingIntentionId;
        return this;
    }

    // These fields come after their accessors; Java resolves field names across the whole class
    // body, so the order has no effect.
    protected Property[] properties;
    protected Operation[] operations;
    protected String discloseTime;
    protected String effectiveBiddingTime;

    protected String[] financingIntentionRecords;
    // Nothing here requires this id to appear in financingIntentionRecords; the two are set
    // independently.
    protected String financingIntentionId;
}
