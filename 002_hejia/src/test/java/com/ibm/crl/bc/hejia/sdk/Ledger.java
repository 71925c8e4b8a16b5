/*
 * Holds static helpers shared by the ledger tests through a static import. It builds random ids
 * and RMB amounts, makes a contract confirmed at version 0.1.0, reads a contract back, submits an
 * order on that version, and asserts that a call fails with a given ErrorCode. Every ledger call
 * goes through the single SdkFactory instance, so state is shared across tests and fresh uid()
 * values keep them apart.
 */
package com.ibm.crl.bc.hejia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;

import java.util.UUID;

/** Shared steps of the mock-ledger tests: everything goes through SdkFactory.getInstance(). */
final class Ledger {
    /**
     * One Goods array is passed to every call in all the tests; changing it inside one test would
     * affect the others.
     */
    static final Goods[] GOODS = { new Goods() };

    static SdkFactory sdk() {
        return SdkFactory.getInstance();
    }

    static String uid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Amounts are built from a double, so values such as 0.1 come in as binary doubles.
     */
    static Currency rmb(double amount) {
        return new Currency(amount, "RMB");
    }

    /** A PURCHASE contract between buyer and seller, submitted by the buyer and confirmed by the seller. */
    static String confirmedContract(String buyer, String seller) {
        // The roles decide which party the ledger treats as buyer and which as seller on the
        // contract.
        Participant[] ps = { new Participant().setId(buyer).setName("buyer").setRole(Participant.Role.BUYER),
                new Participant().setId(seller).setName("seller").setRole(Participant.Role.SELLER) };
        // A newly submitted contract is version 0.1.0, which is why the seller confirms that
        // version next.
        String id = sdk().getContractProxy(buyer).submitTradeContract("steel", "S-1", null,
                TradeContract.ContractType.PURCHASE, TradeContract.ServiceType.CASH_BEFORE_DELIVERY_CREDIT_PREPAYMENT,
                "2017-01-01T00:00:00Z", "2018-01-01T00:00:00Z", "RMB", ps, null, null, buyer, GOODS, rmb(100),
                "ship", null, "submit", "steel contract");
        sdk().getContractProxy(seller).confirmTradeContract(id, "0.1.0");
        return id;
    }

    static TradeContract contract(String user, String contractId) {
        ContractProxy proxy = sdk().getContractProxy(user);
        // get(0) throws IndexOutOfBoundsException when the id matches nothing.
        return proxy.getTradeContracts("{\"contractId\":\"" + contractId + "\"}").get(0);
    }

    static String order(String user, String contractId) {
        // The order always names version 0.1.0, even after a contract change.
        return sdk().getOrderProxy(user).submitOrder("F-1", contractId, "0.1.0", null, null, OrderType.PURCHASE,
                "truck", "order 1", null, null, GOODS, "dock 3", null, null);
    }

    static void assertFails(ErrorCode code, Runnable call) {
        try {
            // fail throws an AssertionError, which the catch below does not take; so does any
            // other exception from the call, so both propagate.
            call.run();
            fail("expected " + code);
        } catch (BlockchainException e) {
            // The exception's message becomes the assertion message, so a wrong code shows what
            // the ledger reported.
            assertEquals(e.getMessage(), code, e.getErrorCode());
        }
    }
}
