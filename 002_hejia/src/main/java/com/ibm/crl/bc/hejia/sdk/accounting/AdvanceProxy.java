/*
 * Declares submitting, updating and listing advances tied to a contractId. Every call reports
 * failure as BlockchainException, and implementations are Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;

import java.io.Closeable;
import java.util.List;

public interface AdvanceProxy extends Closeable {

    String submitAdvance(String id, String orgId, String createTime, String serial,
                        String contractId, Currency totalAmount,
                        Currency ignoreAmount, String currency,
                        Attachment[] contracts, String remark)
            throws BlockchainException;

    /**
     * Addressed by advanceId rather than id. Unlike submitAdvance, it takes paidAmount and
     * takenTime but no totalAmount, orgId or contractId.
     */
    void updateAdvance(String advanceId, String serial,
                            Currency ignoreAmount, Currency paidAmount,
                            String takenTime, Attachment[] contracts, String remark)
            throws BlockchainException;

    List<Advance> getAdvances(String id) throws BlockchainException;


}
