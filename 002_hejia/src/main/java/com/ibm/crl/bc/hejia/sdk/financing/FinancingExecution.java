/*
 * Tracks how one financing contract is carried out: lender and borrower, running totals of money
 * lent and of principal and interest repaid, the repayment schedule, IDs of loan and repayment
 * records, separate loan and repayment states, and repayments awaiting confirmation.
 * FinancingProxy returns it from getExecutionByContractID and getExecutions. The record methods,
 * such as createLoanRecord and confirmRepaymentRecord, take contract or record IDs rather than
 * this object. No totals are computed here: loanAmount and the paid totals hold whatever was set.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Currency;

import java.util.HashMap;

/**
 * Only docType is skipped on input. lenderOrgId and borrowerOrgId, which FinancingContract
 * ignores, are real properties here.
 */
@JsonIgnoreProperties({"docType"})
public class FinancingExecution {
    /*
    融资合同的放款还款清单，含累计放款\还款金额等状态信息
    融资合同ID
    融资合同放款人ID
    融资合同借款人ID
    合同累计借款金额
    合同累计已还本金
    合同累计已还利息
    还款清单
    借款记录ID清单
    还款记录ID清单
    放款状态
    还款状态
    待确认还款列表
     */
    protected String financingContractId;
    protected String lenderOrgId;
    protected String borrowerOrgId;
    protected Currency loanAmount;
    protected Currency totalPrincipalPaid;
    protected Currency totalInterestPaid;
    protected RepaymentDetail[] repaymentDetails;
    // Holds IDs of the kind createLoanRecord returns, and repaymentRecordId holds those that
    // createRepaymentRecord returns. confirmLoanRecord and confirmRepaymentRecord each take one
    // such ID.
    protected String[] loanRecordId;
    protected String[] repaymentRecordId;
    // Loan and repayment progress each use FinExecutionStatus independently. For example,
    // loanStatus can be FINISHED while repaymentStatus is still PAYING.
    protected FinExecutionStatus loanStatus;
    protected FinExecutionStatus repaymentStatus;
    // The field name starts with a capital letter, but Jackson names the property after the
    // getter, so the JSON key is unconfirmedRepayments. The setter requires a HashMap, not any
    // Map.
    protected HashMap<String, Currency> UnconfirmedRepayments;

    public String getFinancingContractId() {
        return financingContractId;
    }

    public FinancingExecution setFinancingContractId(String financingContractId) {
        this.financingContractId = financingContractId;
        return this;
    }

    public String getLenderOrgId() {
        return lenderOrgId;
    }

    public FinancingExecution setLenderOrgId(String lenderOrgId) {
        this.lenderOrgId = lenderOrgId;
        return this;
    }

    public String getBorrowerOrgId() {
        return borrowerOrgId;
    }

    public FinancingExecution setBorrowerOrgId(String borrowerOrgId) {
        this.borrowerOrgId = borrowerOrgId;
        return this;
    }

    public Currency getLoanAmount() {
        return loanAmount;
    }

    public FinancingExecution setLoanAmount(Currency loanAmount) {
        this.loanAmount = loanAmount;
        return this;
    }

    public Currency getTotalPrincipalPaid() {
        return totalPrincipalPaid;
    }

    public FinancingExecution setTotalPrincipalPaid(Currency totalPrincipalPaid) {
        this.totalPrincipalPaid = totalPrincipalPaid;
        return this;
    }

    public Currency getTotalInterestPaid() {
        return totalInterestPaid;
    }

    public FinancingExecution setTotalInterestPaid(Currency totalInterestPaid) {
        this.totalInterestPaid = totalInterestPaid;
        return this;
    }

    public RepaymentDetail[] getRepaymentDetails() {
        return repaymentDetails;
    }

    public FinancingExecution setRepaymentDetails(RepaymentDetail[] repaymentDetails) {
        this.repaymentDetails = repaymentDetails;
        return this;
    }

    public String[] getLoanRecordId() {
        return loanRecordId;
    }

    public FinancingExecution setLoanRecordId(String[] loanRecordId) {
        this.loanRecordId = loanRecordId;
        return this;
    }

    public String[] getRepaymentRecordId() {
        return repaymentRecordId;
    }

    public FinancingExecution setRepaymentRecordId(String[] repaymentRecordId) {
        this.repaymentRecordId = repaymentRecordId;
        return this;
    }

    public FinExecutionStatus getLoanStatus() {
        return loanStatus;
    }

    public FinancingExecution setLoanStatus(FinExecutionStatus loanStatus) {
        this.loanStatus = loanStatus;
        return this;
    }

    public FinExecutionStatus getRepaymentStatus() {
        return repaymentStatus;
    }

    public FinancingExecution setRepaymentStatus(FinExecutionStatus repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
        return this;
    }

    public HashMap <String, Currency> getUnconfirmedRepayments() {
        return UnconfirmedRepayments;
    }

    public FinancingExecution setUnconfirmedRepayments(HashMap <String, Currency> unconfirmedRepayments) {
        UnconfirmedRepayments = unconfirmedRepayments;
        return this;
    }
}
