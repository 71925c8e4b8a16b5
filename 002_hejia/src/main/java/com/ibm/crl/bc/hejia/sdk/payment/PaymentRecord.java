/*
 * Records a payment made under a contract: its type, amount, time, sub-records, attachments and
 * agreement, as a bean with chained setters. The JsonTypeInfo annotation makes Jackson write the
 * concrete class name into the JSON and use it to pick the class when reading. When that type
 * information is missing, a CashPaymentRecord is built instead. The docType property is skipped.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ibm.crl.bc.hejia.sdk.common.Agreement;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Currency;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, defaultImpl = CashPaymentRecord.class)
@JsonIgnoreProperties(value = { "docType" })
public class PaymentRecord {
    protected String id;
    protected String contractId;
    // Held as an enum; PaymentType.create maps an int to a constant by position.
    protected PaymentType paymentType;
    protected Currency amount;
    protected String paymentTime;
    // Null after the no-argument constructor; nothing here defaults it to an empty array.
    protected PaymentSubRecord[] paymentSubRecords;
    protected Attachment[] attachments;
    protected Agreement agreement;

    // Needed by Jackson, which creates the object empty and then sets each field.
    public PaymentRecord() {
    }

    public String getId() {
        return id;
    }

    public PaymentRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public PaymentRecord setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public PaymentRecord setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public PaymentRecord setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public PaymentRecord setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
        return this;
    }

    public PaymentSubRecord[] getPaymentSubRecords() {
        return paymentSubRecords;
    }

    public PaymentRecord setPaymentSubRecords(PaymentSubRecord[] paymentSubRecords) {
        this.paymentSubRecords = paymentSubRecords;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public PaymentRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public PaymentRecord setAgreement(Agreement agreement) {
        this.agreement = agreement;
        return this;
    }
}
