package com.ibm.crl.bc.hejia.sdk.user;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;

import java.io.Closeable;

/**
 * grant and revoke edit the link between users and trade contexts. getAll and getGranted read that
 * same link from the context side and from the user side. Implementations are Closeable.
 */
public interface TradeContextProxy extends Closeable {

    /**
     * Grant a set of users with permit to a set of trade contexts
     * @param tradeContexts granted trade contexts
     * @param userNames users to grant
     */
    void grant(TradeContext[] tradeContexts, String[] userNames)
            throws BlockchainException;

    /**
     * Revoke
     * @param tradeContexts revoked trade contexts
     * @param userNames users to revoke
     */
    void revoke(TradeContext[] tradeContexts, String[] userNames)
            throws BlockchainException;

    /**
     * List users associated to this trade context
     * @param tradeContext queried trade context
     */
    String[] getAll(TradeContext tradeContext)
        throws BlockchainException;

    /**
     * List trade contexts granted to that user
     * @param userName queried user
     */
    TradeContext[] getGranted(String userName)
            throws BlockchainException;

    /**
     * Get details of given trade contexts
     * @param tradeContexts queried trade contexts
     */
    Property[] getDetail(TradeContext[] tradeContexts)
            throws BlockchainException;
}
