/*
 * Declares the invoice operations: one submit call carrying seller, buyer, goods, tax figures and
 * attachments; four state calls that each take only the invoice id (confirm, reject, withdraw,
 * third-party confirm); an update; and a lookup returning a list. Failures surface as
 * BlockchainException, and implementations are Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

public interface InvoiceProxy extends Closeable {

    /**
     * amountWithoutTax, taxRate, taxAmount and total are passed separately, and nothing in this
     * signature derives one from the others. taxRate is a boxed Double, so it can be null.
     */
    String submitInvoice(String invoiceId, String createTime, String contractId, InvoiceParticipant seller, InvoiceParticipant buyer,
                                   String[] recordId, InvoiceType invoiceType, String code, String serial,
                                   String paidTime, Attachment[] invoice, Goods[] goods,
                                   Currency amountWithoutTax,
                                   Double taxRate, Currency taxAmount, Currency total, String remark, Property[] properties)
            throws BlockchainException;

    void confirmInvoice(String invoiceId) throws BlockchainException;

    void rejectInvoice(String invoiceId) throws BlockchainException;

    void withdrawInvoice(String invoiceId) throws BlockchainException;

    void confirmInvoiceByThirdParty(String invoiceId) throws BlockchainException;

    /**
     * Unlike submitInvoice, this takes an invoiceNumber but has no way to change the parties,
     * goods or amounts.
     */
    void updateInvoice(String invoiceId, String code, String serial, String invoiceNumber,
                                String paidTime, Attachment[] invoice, String remark, Property[] properties)
            throws BlockchainException;

    List<Invoice> getInvoices(String id) throws BlockchainException;


}
