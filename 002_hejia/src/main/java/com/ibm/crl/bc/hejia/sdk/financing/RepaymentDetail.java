/*
 * Records one repayment as a time string and four Currency amounts: principal and interest paid,
 * and principal and interest still owed afterwards. Every setter stores its argument as given and
 * returns this for chaining.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

import com.ibm.crl.bc.hejia.sdk.common.Currency;

//RepaymentDetail
public class RepaymentDetail {
    /**
     * 还款信息id，待定，编码客户端不维护
     */
    protected String repaymentRecordId;

    /**
     * 偿还时间
     */
    protected String time;

    /**
     * 偿还本金
     */
    protected Currency principalPaid;

    /**
     * 偿还利息
     */
    protected Currency interestPaid;

    /**
     * 还款后剩余本金
     */
    protected Currency principalRemained;

    /**
     * 还款后剩余利息
     */
    protected Currency interestRemained;

    public String getRepaymentRecordId() {
        return repaymentRecordId;
    }

    public RepaymentDetail setRepaymentRecordId(String repaymentRecordID) {
        this.repaymentRecordId = repaymentRecordID;
        return this;
    }

    public String getTime() {
        return time;
    }

    /**
     * The time is a plain string; no format is parsed or enforced.
     */
    public RepaymentDetail setTime(String time) {
        this.time = time;
        return this;
    }

    public Currency getPrincipalPaid() {
        return principalPaid;
    }

    public RepaymentDetail setPrincipalPaid(Currency principalPaid) {
        this.principalPaid = principalPaid;
        return this;
    }

    public Currency getInterestPaid() {
        return interestPaid;
    }

    public RepaymentDetail setInterestPaid(Currency interestPaid) {
        this.interestPaid = interestPaid;
        return this;
    }

    public Currency getPrincipalRemained() {
        return principalRemained;
    }

    /**
     * Not derived from principalPaid; with 1000 owed and 300 paid, the caller sets 700 here
     * itself.
     */
    public RepaymentDetail setPrincipalRemained(Currency principalRemained) {
        this.principalRemained = principalRemained;
        return this;
    }

    public Currency getInterestRemained() {
        return interestRemained;
    }

    /**
     * Like principalRemained, this is set by the caller; the class does no interest arithmetic.
     */
    public RepaymentDetail setInterestRemained(Currency interestRemained) {
        this.interestRemained = interestRemained;
        return this;
    }
}
