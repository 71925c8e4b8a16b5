/*
 * Covers financing and capital accounts. A seller's factoring request leads to a financing
 * contract with a bank. Two loans are settled through the seller's capital account and confirmed,
 * then two repayments are confirmed, and the running totals are checked at each step. Separate
 * tests check that every listed enum decodes its own code back, and that a withdrawal goes through
 * processing and a bank record. Queries name enum constants by their names.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceType;
import com.ibm.crl.bc.hejia.sdk.accounting.RecordEntryType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecordType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccType;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TradeContextType;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordBankStatus;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordType;
import com.ibm.crl.bc.hejia.sdk.financing.FinExecutionStatus;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingProxy;
import com.ibm.crl.bc.hejia.sdk.financing.ParticipantPermission;
import com.ibm.crl.bc.hejia.sdk.financing.ParticipantRole;
import com.ibm.crl.bc.hejia.sdk.financing.PublicStatus;
import com.ibm.crl.bc.hejia.sdk.financing.RepaymentMethod;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordStatus;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderStatus;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;

import org.junit.Test;

public class FinanceLedgerTest {
    /**
     * Every party here uses this one account description, on both the payer and the payee side.
     */
    static final BankAccountInfo BANK = new BankAccountInfo("org", "622", "bank", "B1");

    @Test
    public void requestContractExecutionAndLoan() {
        String seller = uid(), buyer = uid(), bank = uid();
        String contractId = confirmedContract(buyer, seller);
        FinancingProxy bySeller = sdk().getFinancingProxy(seller);
        TradeContext[] ctx = { new TradeContext(TradeContextType.TRADING_CONTRACT, contractId) };
        // The request names the trading contract both in its trade context and as the contract id.
        // The ledger is expected to list two participants on it.
        String requestId = bySeller.createRequest("factoring", ctx, contractId, "steel", rmb(100), rmb(80), rmb(1),
                "fast", 0.05, 0.1, "2017-03-01", "2017-09-01", true, RepaymentMethod.BALLOON_PAYMENT, null, null,
                "need cash", null);
        assertEquals(2, bySeller.getRequestById(requestId).getParticipants().length);
        bySeller.confirmRequest(requestId, "ok");
        // A request can be confirmed only once; a second confirmation is a CONFILICT.
        assertFails(ErrorCode.CONFILICT, () -> bySeller.confirmRequest(requestId, "again"));

        // The financing contract is between the seller and the bank for 80, with a balloon
        // repayment, and builds on the confirmed request.
        String fcId = bySeller.createContract("FC-1", "factoring", "loan", null, requestId, bank, ctx, contractId,
                null, "fast", rmb(80), rmb(1), 0.05, 0.1, "2017-03-01", "2017-09-01", true,
                RepaymentMethod.BALLOON_PAYMENT, "once", null, "2017-03-01", "sign", null);
        // Once the bank confirms, the request is expected to be FINISHED and the contract
        // CONFIRMED, with an execution whose loan and repayment have not started.
        sdk().getFinancingProxy(bank).confirmContract(fcId, "signed");
        // status conditions name the enum value
        assertEquals(1, bySeller.getRequests("{\"id\":\"" + requestId
                + "\",\"effectiveStatus\":\"FINISHED\",\"publicStatus\":\"NON_PUBLIC\"}").length);
        assertEquals(1, bySeller.getContracts("{\"id\":\"" + fcId + "\",\"status\":\"CONFIRMED\","
                + "\"repaymentMethod\":\"BALLOON_PAYMENT\"}").length);
        assertEquals(1, bySeller.getExecutions("{\"financingContractID\":\"" + fcId
                + "\",\"loanStatus\":\"NOT_STARTED\",\"repaymentStatus\":\"NOT_STARTED\"}").length);
        assertEquals(FinExecutionStatus.NOT_STARTED, bySeller.getExecutionByContractID(fcId).getLoanStatus());

        // The bank records the first loan of 80. This is expected to move the execution's loan
        // status from NOT_STARTED to PAYING.
        String trId = sdk().getFinancingProxy(bank).createLoanRecord(fcId, "L-1", rmb(80), "2017-03-02", bank, BANK,
                seller, BANK, null, "lent");
        TransferRecord tr = bySeller.getLoanRecords(fcId)[0];
        assertEquals(trId, tr.getId());
        assertEquals(TransferRecordType.EXTERNAL_TO_INCOME, tr.getType());
        assertEquals(FinExecutionStatus.PAYING, bySeller.getExecutionByContractID(fcId).getLoanStatus());
        // An unknown financing contract id gives NOT_FOUND.
        assertFails(ErrorCode.NOT_FOUND, () -> bySeller.createLoanRecord(uid(), "L-2", rmb(1), null, bank, BANK,
                seller, BANK, null, null));

        // confirming a second loan leaves the first loan record's amount alone
        String trId2 = sdk().getFinancingProxy(bank).createLoanRecord(fcId, "L-2", rmb(30), "2017-03-03", bank, BANK,
                seller, BANK, null, "lent");
        // a loan the bank has not settled is refused before it is counted
        assertFails(ErrorCode.BAD_REQUEST, () -> bySeller.confirmLoanRecord(fcId, trId));
        // Settling a loan needs the seller's capital account, with an income sub-account and an
        // outlay sub-account.
        CapitalAccProxy acc = sdk().getCapitalAccountProxy(seller);
        acc.createCapitalAccount(seller, acc.createSubAccount(seller, SubAccType.INCOME_SUB_ACC, null, BANK),
                acc.createSubAccount(seller, SubAccType.OUTLAY_SUB_ACC, null, BANK));
        // Each loan must be settled through succeedToTransfer before confirmLoanRecord. Confirming
        // an unsettled loan is refused, as checked above.
        for (String id : new String[] { trId, trId2 }) {
            acc.succeedToTransfer(id, seller, null, id, BANK, BankTransferRecordType.LENDING, null, "2017-03-02", null,
                    "settled");
            bySeller.confirmLoanRecord(fcId, id);
        }
        // The first loan record still reads 80 after the second loan is confirmed.
        assertEquals(80, bySeller.getLoanRecords(fcId)[0].getAmount().getAmount(), 0);
        // The execution's loan amount adds both loans: 80 + 30 = 110.
        assertEquals(110, bySeller.getExecutionByContractID(fcId).getLoanAmount().getAmount(), 0);
        // each confirmed loan is released from income to outlay by a record with a time
        assertEquals(2, acc.getTransferRecords("{\"payerOrgID\":\"" + seller
                + "\",\"type\":\"INCOME_TO_OUTLAY\"}").length);

        // confirming a second repayment leaves the first repayment record's amount alone
        String rpId = bySeller.createRepaymentRecord(fcId, "R-1", rmb(40), "2017-06-01", seller, BANK, bank, BANK,
                null, "repaid");
        // The second repayment of 40 is made as a transfer, not a record.
        String rpId2 = bySeller.createRepaymentTransfer(fcId, rmb(40), bank, BANK, "repay");
        // The bank confirms each repayment. The principal is expected to be 40 + 40 = 80, with the
        // first record still at 40.
        for (String id : new String[] { rpId, rpId2 }) {
            sdk().getFinancingProxy(bank).confirmRepaymentRecord(fcId, id);
        }
        assertEquals(40, bySeller.getRepaymentRecords(fcId)[0].getAmount().getAmount(), 0);
        assertEquals(80, bySeller.getExecutionByContractID(fcId).getTotalPrincipalPaid().getAmount(), 0);
    }

    @Test
    public void codesDecodeToTheirConstants() {
        // Each constant's value is turned back through create, so a shared or unmapped code fails
        // the test for that enum.
        for (InvoiceStatus e : InvoiceStatus.values()) assertEquals(e, InvoiceStatus.create(e.getValue()));
        for (InvoiceType e : InvoiceType.values()) assertEquals(e, InvoiceType.create(e.getValue()));
        for (RecordEntryType e : RecordEntryType.values()) assertEquals(e, RecordEntryType.create(e.getValue()));
        for (DeliveryRecordStatus e : DeliveryRecordStatus.values()) assertEquals(e, DeliveryRecordStatus.create(e.getValue()));
        for (OrderStatus e : OrderStatus.values()) assertEquals(e, OrderStatus.create(e.getValue()));
        for (OrderType e : OrderType.values()) assertEquals(e, OrderType.create(e.getValue()));
        for (ParticipantRole e : ParticipantRole.values()) assertEquals(e, ParticipantRole.create(e.getValue()));
        for (ParticipantPermission e : ParticipantPermission.values()) assertEquals(e, ParticipantPermission.create(e.getValue()));
        for (PublicStatus e : PublicStatus.values()) assertEquals(e, PublicStatus.create(e.getValue()));
        for (RepaymentMethod e : RepaymentMethod.values()) assertEquals(e, RepaymentMethod.create(e.getValue()));
    }

    @Test
    public void capitalAccountWithdrawal() {
        // The org id is also the proxy user, so later calls through this proxy act for this org.
        String org = uid();
        CapitalAccProxy acc = sdk().getCapitalAccountProxy(org);
        String in = acc.createSubAccount(org, SubAccType.INCOME_SUB_ACC, null, BANK);
        String out = acc.createSubAccount(org, SubAccType.OUTLAY_SUB_ACC, null, BANK);
        acc.createCapitalAccount(org, in, out);
        // The capital account keeps the outlay sub-account id it was created with.
        assertEquals(out, acc.getCapitalAccountByOrgID(org).getOutlayAccId());

        // The withdrawal of 10 is drawn on the proxy user's capital account, so it needs the
        // account created above.
        String trId = acc.createWithdrawTransfer(rmb(10), BANK, "withdraw");
        acc.processTransferRecord(trId, "S-1", "start");
        // Processing the same transfer a second time is refused as a CONFILICT.
        assertFails(ErrorCode.CONFILICT, () -> acc.processTransferRecord(trId, "S-1", "twice"));
        // The bank record for 10 is expected to mark the transfer SUCCEEDED and link exactly one
        // bank transfer record to it.
        acc.submitBankTransferRecord(org, trId, out, "S-1", BANK, BankTransferRecordType.LENDING, rmb(10),
                "2017-03-01", null);
        assertEquals(TransferRecordBankStatus.SUCCEEDED, acc.getTransferRecordByID(trId).getBankStatus());
        assertEquals(1, acc.getTransferRecordByID(trId).getBankTransferRecordId().length);
        // type and status conditions name the enum value; the withdrawal has a time to filter on
        assertEquals(1, acc.getSubAccounts("{\"orgID\":\"" + org + "\",\"type\":\"OUTLAY_SUB_ACC\","
                + "\"status\":\"ACTIVE\"}").length);
        // After the bank succeeds, the withdrawal is expected to stay TO_BE_CONFIRMED.
        assertEquals(1, acc.getTransferRecords("{\"payerOrgID\":\"" + org + "\",\"type\":\"OUTLAY_TO_EXTERNAL\","
                + "\"status\":\"TO_BE_CONFIRMED\",\"bankStatus\":\"SUCCEEDED\"}").length);
        assertEquals(1, acc.getBankTransferRecords("{\"orgID\":\"" + org + "\",\"type\":\"LENDING\"}").length);
        // withdrawing needs a capital account
        assertFails(ErrorCode.NOT_FOUND, () -> sdk().getCapitalAccountProxy(uid()).createWithdrawTransfer(rmb(1), BANK,
                "none"));
    }
}
