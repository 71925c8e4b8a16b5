/*
 * Holds one financing party's offer against a financing request: proposed amount, fee, rates,
 * dates, prepayment flag and repayment method, plus who submitted it, which request publisher it
 * targets, timestamps, status and operation log. FinancingProxy's createIntention and
 * updateIntention take the same offer terms as arguments. getIntentionById, getIntentions and
 * getIntentionsByFinRequest return objects of this class, and selectIntention and cancelIntention
 * act on it by ID. FinancingContract repeats the offer fields, and its intention field is a String
 * rather than this type. Setters only assign and return this.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;

/**
 * Only docType is dropped on input; with a default ObjectMapper, any other unknown key still fails
 * deserialization.
 */
@JsonIgnoreProperties({"docType"})
public class FinancingIntention {
    /*
    融资意向，以intention id  为key
    id:                     融资意向ID
    financingRequestId:     融资申请ID；
    description:            融资意向描述；
    financingAmount:        融资（信用）额度；
    fee:                    融资收费
    financingRate:          融资利率
    overdueRate:            逾期利率
    repaymentMethod:        还款方式
    repaymentPlan:          自定义的还款计划，如果存在的话；
    lendingDate:            放款日期
    repaymentDate:          还款日期
    prepaymentAllowed:      是否允许提前还款

    financeOrgId:           融资意向提交方ID
    tradeCompanyOrgId:      融资申请发布方ID
    applicationTime:        融资意向的记录时间；
    effectiveTime:          融资意向的生效时间；
    status:                 融资意向的状态
    operations:             融资意向的操作记录；
     */
    protected String id;
    // The request ID that getIntentionsByFinRequest and selectIntention take as requestId.
    protected String financingRequestId;
    protected String description;
    // Offer terms are held as given: Currency by reference, rates as boxed Doubles and
    // prepaymentAllowed as a boxed Boolean. Each can therefore be null when a term was not
    // offered.
    protected Currency financingAmount;
    protected Currency fee;
    protected Double financingRate;
    protected Double overdueRate;
    // Unparsed Strings; no order between lendingDate and repaymentDate is enforced.
    protected String lendingDate;
    protected String repaymentDate;
    protected Boolean prepaymentAllowed;
    protected RepaymentMethod repaymentMethod;
    // Free text beside repaymentMethod. createIntention and updateIntention both pass it, while
    // createRequest has no such parameter.
    protected String repaymentPlan;
    protected String financeOrgId; //意向提交方组织ID
    // Neither createIntention nor updateIntention has a parameter for this, nor for id, the
    // timestamps or status.
    protected String tradeCompanyOrgId;
    protected String applicationTime;
    protected String effectiveTime;
    // Uses FinIntentionStatus, not EffectiveStatus. With a default Jackson mapper it is written by
    // name, so the getValue code is not what appears in JSON.
    protected FinIntentionStatus status;
    // Arrays are stored by reference, so changing the caller's array after a set also changes what
    // the getter returns.
    protected Property[] properties;
    protected Operation[] operations;

    public String getId() {
        return id;
    }

    public FinancingIntention setId(String id) {
        this.id = id;
        return this;
    }

    public String getFinancingRequestId() {
        return financingRequestId;
    }

    public FinancingIntention setFinancingRequestId(String financingRequestId) {
        this.financingRequestId = financingRequestId;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public FinancingIntention setDescription(String description) {
        this.description = description;
        return this;
    }

    public Currency getFinancingAmount() {
        return financingAmount;
    }

    public FinancingIntention setFinancingAmount(Currency financingAmount) {
        this.financingAmount = financingAmount;
        return this;
    }

    public Currency getFee() {
        return fee;
    }

    public FinancingIntention setFee(Currency fee) {
        this.fee = fee;
        return this;
    }

    public Double getFinancingRate() {
        return financingRate;
    }

    public FinancingIntention setFinancingRate(Double financingRate) {
        this.financingRate = financingRate;
        return this;
    }

    public Double getOverdueRate() {
        return overdueRate;
    }

    public FinancingIntention setOverdueRate(Double overdueRate) {
        this.overdueRate = overdueRate;
        return this;
    }

    public String getLendingDate() {
        return lendingDate;
    }

    public FinancingIntention setLendingDate(String lendingDate) {
        this.lendingDate = lendingDate;
        return this;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public FinancingIntention setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
        return this;
    }

    public Boolean getPrepaymentAllowed() {
        return prepaymentAllowed;
    }

    public FinancingIntention setPrepaymentAllowed(Boolean prepaymentAllowed) {
        this.prepaymentAllowed = prepaymentAllowed;
        return this;
    }

    public RepaymentMethod getRepaymentMethod() {
        return repaymentMethod;
    }

    public FinancingIntention setRepaymentMethod(RepaymentMethod repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
        return this;
    }

    public String getRepaymentPlan() {
        return repaymentPlan;
    }

    public FinancingIntention setRepaymentPlan(String repaymentPlan) {
        this.repaymentPlan = repaymentPlan;
        return this;
    }

    public String getFinanceOrgId() {
        return financeOrgId;
    }

    public FinancingIntention setFinanceOrgId(String financeOrgId) {
        this.financeOrgId = financeOrgId;
        return this;
    }

    public String getTradeCompanyOrgId() {
        return tradeCompanyOrgId;
    }

    public FinancingIntention setTradeCompanyOrgId(String tradeCompanyOrgId) {
        this.tradeCompanyOrgId = tradeCompanyOrgId;
        return this;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public FinancingIntention setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
        return this;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public FinancingIntention setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public FinIntentionStatus getStatus() {
        return status;
    }

    public FinancingIntention setStatus(FinIntentionStatus status) {
        this.status = status;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public FinancingIntention setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Operation[] getOperations() {
        return operations;
    }

    public FinancingIntention setOperations(Operation[] operations) {
        this.operations = operations;
        return this;
    }
}
