/*
 * Models a request to pay under a contract. It holds the contract, the reason, the trade contexts
 * covered, the total, the cash and voucher parts, the status, the agreement and any sub-records.
 * The bean is filled either through the full constructor or through chained setters, and Jackson
 * ignores any docType property. Amounts are stored exactly as given: no sum is computed or
 * compared against paymentTotal.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Agreement;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;

@JsonIgnoreProperties(value = { "docType" })
public class PaymentApplication {
    protected String id;
    protected String version;
    protected String contractId;
    protected PaymentReason paymentReason;
    // One entry per trade context that the payment covers; the array reference is stored as
    // passed, not copied.
    protected TradeContext[] paymentContexts;
    protected Currency paymentTotal;
    protected String lastUpdateTime;
    protected String toActionParticipants;
    // A boxed Double, so null can mean the amount was not given, whereas a primitive double would
    // default to 0.0.
    protected Double cashAmount;
    protected Double voucherAmount;
    protected PaymentStatus paymentStatus;
    protected Agreement agreement;
    // Not a constructor argument. The full constructor sets it to an empty array, while the
    // no-argument constructor leaves it null until setPaymentSubRecords or Jackson fills it.
    protected PaymentSubRecord[] paymentSubRecords;

    public PaymentApplication() {
    }

    // Takes every field except paymentSubRecords; arrays and objects keep the same references the
    // caller passed.
    public PaymentApplication(String id, String version, String contractId, PaymentReason paymentReason, TradeContext[] paymentContexts, Currency paymentTotal, String lastUpdateTime, String toActionParticipants, Double cashAmount, Double voucherAmount, PaymentStatus paymentStatus, Agreement agreement) {
        this.id = id;
        this.version = version;
        this.contractId = contractId;
        this.paymentReason = paymentReason;
        this.paymentContexts = paymentContexts;
        this.paymentTotal = paymentTotal;
        this.lastUpdateTime = lastUpdateTime;
        this.toActionParticipants = toActionParticipants;
        this.cashAmount = cashAmount;
        this.voucherAmount = voucherAmount;
        this.paymentStatus = paymentStatus;
        this.agreement = agreement;
        // Starts empty rather than null, so code that loops over the sub-records of a newly built
        // application sees zero entries instead of hitting a NullPointerException.
        this.paymentSubRecords = new PaymentSubRecord[0];
    }

    public String getId() {
        return id;
    }

    public PaymentApplication setId(String id) {
        this.id = id;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public PaymentApplication setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public PaymentApplication setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public PaymentReason getPaymentReason() {
        return paymentReason;
    }

    public PaymentApplication setPaymentReason(PaymentReason paymentReason) {
        this.paymentReason = paymentReason;
        return this;
    }

    public TradeContext[] getPaymentContexts() {
        return paymentContexts;
    }

    public PaymentApplication setPaymentContexts(TradeContext[] paymentContexts) {
        this.paymentContexts = paymentContexts;
        return this;
    }

    public Currency getPaymentTotal() {
        return paymentTotal;
    }

    public PaymentApplication setPaymentTotal(Currency paymentTotal) {
        this.paymentTotal = paymentTotal;
        return this;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public PaymentApplication setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public String getToActionParticipants() {
        return toActionParticipants;
    }

    public PaymentApplication setToActionParticipants(String toActionParticipants) {
        this.toActionParticipants = toActionParticipants;
        return this;
    }

    public Double getCashAmount() {
        return cashAmount;
    }

    public PaymentApplication setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
        return this;
    }

    public Double getVoucherAmount() {
        return voucherAmount;
    }

    public PaymentApplication setVoucherAmount(Double voucherAmount) {
        this.voucherAmount = voucherAmount;
        return this;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public PaymentApplication setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
        return this;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public PaymentApplication setAgreement(Agreement agreement) {
        this.agreement = agreement;
        return this;
    }

    // Returns the stored array itself, so changing its elements changes this application.
    public PaymentSubRecord[] getPaymentSubRecords() {
        return paymentSubRecords;
    }

    public PaymentApplication setPaymentSubRecords(PaymentSubRecord[] paymentSubRecords) {
        this.paymentSubRecords = paymentSubRecords;
        return this;
    }
}
