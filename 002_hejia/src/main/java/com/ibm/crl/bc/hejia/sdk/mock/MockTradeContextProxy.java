/*
 * Tracks in memory which org ids have been granted each trade context. grant adds ids to a set for
 * each context, revoke removes them and getAll lists them; map lookups rely on TradeContext's
 * equals and hashCode. getGranted and getDetail always return empty arrays.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.user.TradeContextProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MockTradeContextProxy extends BaseMockProxy implements TradeContextProxy {

    private HashMap<TradeContext, Set<String>> granted = new HashMap<>();

    @Override
    public void grant(TradeContext[] contexts, String[] orgIds) throws BlockchainException {
        // A context's set is created on its first grant, and the set drops org ids that are
        // already present, across calls as well.
        for (TradeContext context : contexts) {
            if (!granted.containsKey(context)) {
                granted.put(context, new HashSet<String>());
            }

            granted.get(context).addAll(Arrays.asList(orgIds));
        }
    }

    @Override
    public void revoke(TradeContext[] contexts, String[] orgIds) throws BlockchainException {
        // Contexts are handled in array order, so an unknown one throws after the earlier contexts
        // in the array have already been revoked.
        for (TradeContext context : contexts) {
            if (!granted.containsKey(context)) {
                throw new BlockchainException(ErrorCode.BAD_REQUEST, String.format("Trade context does not exist:%s", context));
            }

            granted.get(context).removeAll(Arrays.asList(orgIds));
        }
    }

    @Override
    public String[] getAll(TradeContext context) throws BlockchainException {
        // A context that was granted and then fully revoked still exists and gives an empty array;
        // only contexts that were never granted throw.
        if (!granted.containsKey(context)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, String.format("Trade context does not exist:%s", context));
        }
        return granted.get(context).toArray(new String[0]);
    }

    @Override
    public TradeContext[] getGranted(String orgId) throws BlockchainException {
        return new TradeContext[0];
    }

    @Override
    public Property[] getDetail(TradeContext[] contexts) throws BlockchainException {
        return new Property[0];
    }
}
