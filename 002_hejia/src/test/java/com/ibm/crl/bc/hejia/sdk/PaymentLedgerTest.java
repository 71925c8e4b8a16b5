package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TradeContextType;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentReason;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentType;

import org.junit.Test;

public class PaymentLedgerTest {

    /** Registers an org; its admin user belongs to it. */
    static String[] org(String name) {
        String admin = name + "-" + uid();
        String orgId = sdk().getOrganizationProxy("admin").register(name, "T-1", 1, null, null, null, admin, null)
                .getOrgId();
        return new String[] { orgId, admin };
    }

    @Test
    public void applicationsAndCashRecords() {
        String[] buyer = org("buyer"), seller = org("seller");
        String contractId = confirmedContract(buyer[0], seller[0]);
        PaymentProxy byBuyer = sdk().getPaymentProxy(buyer[1]);
        PaymentProxy bySeller = sdk().getPaymentProxy(seller[1]);
        TradeContext[] ctx = { new TradeContext(TradeContextType.TRADING_CONTRACT, contractId).setAmount(rmb(100)) };
        String paId = byBuyer.submitPaymentApplication(contractId, PaymentReason.PRE_ACCOUNTING, ctx, rmb(100), 1.0,
                0.0, "pay please");
        assertEquals(seller[0], byBuyer.getPaymentApplicationById(paId).getAgreement().getConfirmerId());
        bySeller.confirmPaymentApplication(paId, "ok");
        assertEquals(DocStatus.CONFIRMED, byBuyer.getPaymentApplications("{\"contractId\":\"" + contractId + "\"}")[0]
                .getAgreement().getStatus());
        assertFails(ErrorCode.CONFILICT, () -> bySeller.rejectPaymentApplication(paId, "late"));

        BankAccountInfo bank = new BankAccountInfo("buyer", "622", "bank", "B1");
        String recordId = byBuyer.submitCashPaymentRecord("TX-1", bank, bank, contractId, rmb(100),
                "2017-03-01T00:00:00Z", null, null, "paid");
        assertEquals(PaymentType.CASH, bySeller.getPaymentRecordById(recordId).getPaymentType());
        // only the contract's second participant confirms a payment record
        assertFails(ErrorCode.UNAUTHORIZED, () -> byBuyer.confirmPaymentRecord(recordId, "self"));
        bySeller.confirmPaymentRecord(recordId, "received");
        assertEquals(DocStatus.CONFIRMED, byBuyer.getPaymentRecords("{\"id\":\"" + recordId + "\"}")[0].getAgreement()
                .getStatus());
        assertFails(ErrorCode.BAD_REQUEST, () -> byBuyer.deletePaymentRecord(recordId, "too late"));
        assertFails(ErrorCode.BAD_REQUEST, () -> byBuyer.submitPaymentApplication(uid(), PaymentReason.PRE_ACCOUNTING,
                ctx, rmb(1), 1.0, 0.0, "no contract"));
    }
}
