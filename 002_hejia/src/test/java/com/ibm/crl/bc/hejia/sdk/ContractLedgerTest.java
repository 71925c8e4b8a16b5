/*
 * Walks a purchase contract through its life on the shared ledger. The first test covers
 * confirmation, a confirmed change and a confirmed termination. The second covers the version
 * rules: only the latest version may be revised or confirmed, a revision waits for the seller, an
 * unknown contract is NOT_FOUND, and termination requests are refused on the wrong party or the
 * wrong contract.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ChangeStatus;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ExecutionStatus;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest.ContractTerminationStatus;

import java.util.List;

import org.junit.Test;

public class ContractLedgerTest {

    @Test
    public void submitConfirmChangeAndTerminate() {
        String buyer = uid(), seller = uid();
        String id = confirmedContract(buyer, seller);
        TradeContract c = contract(buyer, id);
        assertEquals(ExecutionStatus.CONFIRMED, c.getExecutionStatus());
        // Ledger.confirmedContract confirms version 0.1.0, so that is the effective version.
        assertEquals("0.1.0", c.getCurrentEffectiveVersion());

        ContractProxy byBuyer = sdk().getContractProxy(buyer);
        // The change builds on 0.1.0 and proposes rail transport; the ledger returns the new
        // version 0.2.0.
        String v2 = byBuyer.changeTradeContract(id, null, null, null, "RMB", null, null, buyer, GOODS, "rail", "0.1.0",
                null, "change", "changed");
        assertEquals("0.2.0", v2);
        // The seller must confirm the exact version the change returned.
        sdk().getContractProxy(seller).confirmTradeContractChange(id, v2);
        c = contract(seller, id);
        assertEquals(ChangeStatus.CONFIRMED, c.getChangeStatus());
        assertEquals("rail", c.getMeansOfTransportation());

        String req = byBuyer.submitTradeContractTerminationRequest(id, "2017-06-01T00:00:00Z", "stop");
        // The buyer raises the termination request and the seller confirms it, which is expected
        // to mark the whole contract TERMINATED.
        sdk().getContractProxy(seller).confirmTradeContractTerminationRequest(id, req);
        assertEquals(ExecutionStatus.TERMINATED, contract(buyer, id).getExecutionStatus());
        TradeContractTerminationRequest r = byBuyer.getTradeContractTerminationRequest("{\"id\":\"" + req + "\"}").get(0);
        assertEquals(ContractTerminationStatus.CONFIMED, r.getStatus());
    }

    @Test
    public void rulesOnVersionsAndRequests() {
        String buyer = uid(), seller = uid();
        String id = confirmedContract(buyer, seller);
        ContractProxy byBuyer = sdk().getContractProxy(buyer);
        // The revision builds on 0.1.0 with an amount of 90. It becomes version 0.2.0, as the
        // query below confirms.
        byBuyer.reviseTradeContract(id, null, null, null, "RMB", null, null, buyer, GOODS, rmb(90), "ship", "0.1.0",
                null, "cheaper", "revised");
        // only the latest version may be revised or confirmed
        assertFails(ErrorCode.BAD_REQUEST, () -> byBuyer.reviseTradeContract(id, null, null, null, "RMB", null, null,
                buyer, GOODS, rmb(80), "ship", "0.1.0", null, "stale", "stale"));
        // Once 0.2.0 exists, confirming 0.1.0 is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getContractProxy(seller).confirmTradeContract(id, "0.1.0"));
        // the seller must act on a PURCHASE contract awaiting confirmation: the revision
        List<TradeContract> toAct = byBuyer.getTradeContracts("{\"contractId\":\"" + id
                + "\",\"toActionParticipantId\":\"" + seller + "\"}");
        // Only the revision waits on the seller, because the original version was already
        // confirmed.
        assertEquals(1, toAct.size());
        assertEquals("0.2.0", toAct.get(0).getVersion());
        // An unknown contract id gives NOT_FOUND, while a known contract with a bad version gives
        // BAD_REQUEST.
        assertFails(ErrorCode.NOT_FOUND, () -> byBuyer.confirmTradeContract(uid(), "0.1.0"));

        String req = byBuyer.submitTradeContractTerminationRequest(id, "2017-06-01T00:00:00Z", "stop");
        // The seller cannot cancel a request that the buyer raised.
        assertFails(ErrorCode.BAD_REQUEST,
                () -> sdk().getContractProxy(seller).cancelTradeContractTerminationRequest(id, req, "not mine"));
        // A valid request id paired with an unknown contract id gives BAD_REQUEST, not NOT_FOUND.
        assertFails(ErrorCode.BAD_REQUEST,
                () -> sdk().getContractProxy(seller).confirmTradeContractTerminationRequest(uid(), req));
    }
}
