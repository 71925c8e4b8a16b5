/*
 * Declares how advance payments are issued, changed and listed. Each operation reports failure as
 * BlockchainException, and implementations are Closeable, so callers can release them with
 * try-with-resources.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;

import java.io.Closeable;
import java.util.List;

public interface AdvancePaymentProxy extends Closeable {

    void issueAdvancePayment(String id, String advanceId, String orgId, Currency paidAmount, String paidRatio, String time,
                                 Attachment[] receipt, String remark)
            throws BlockchainException;

    /**
     * Takes the same payment fields as issueAdvancePayment minus advanceId and orgId, so the
     * payment is addressed by id alone.
     */
    void changeAdvancePayment(String id, Currency paidAmount, String paidRatio, String time,
                                Attachment[] receipt, String remark)
            throws BlockchainException;

    List<AdvancePayment> getAdvancePaymen(String id) throws BlockchainException;

}
