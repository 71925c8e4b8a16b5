/*
 * Declares how single accounting applications are submitted, either field by field or straight
 * from a ReceivingRecord. They can then be switched between the two
 * SingleAccountingApplicationStatus values, listed and withdrawn. Failures surface as
 * BlockchainException, and implementations are Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;

import java.io.Closeable;
import java.util.List;

public interface SingleAccountingApplicationProxy extends Closeable {

    String submitSingleAccountingApplication(
            String orgId, AccountingType accountingType,
            Currency amount, Property[] properties,
            RecordEntry[] relatedRecordEntries,
            String serialNumber, String createTime,
            String contractId, String createAccountantId,
            String methodName, Goods[] goodsList, String invoiceId)
            throws BlockchainException;

    /**
     * Takes the whole ReceivingRecord in place of the dozen separate fields that
     * submitSingleAccountingApplication needs, and likewise returns a String.
     */
    String submitSingleAccountingApplicationByReceivingRecord(ReceivingRecord receivingRecord)
            throws BlockchainException;

    void changeSingleAccountingApplicationStatus(
            String id, SingleAccountingApplicationStatus status)
            throws BlockchainException;

    List<SingleAccountingApplication> getSingleAccountingApplications(
            String id) throws BlockchainException;

    void withdrawSingleAccountingApplications(String id, String withdrawer)
            throws BlockchainException;

}
