/*
 * Runs the accounting flow through the SdkFactory proxies. A confirmed contract and order lead to
 * delivery and receiving records. Single-accounting applications are bundled into a
 * pre-accounting, paid in full and invoiced. The second test checks the totalling helper on its
 * own, then the rules that refuse a pre-accounting, an overpayment, an application or an invoice.
 * Every party id comes from uid(), so records left in the shared factory by earlier tests never
 * match these queries.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.accounting.AccountingType;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceType;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;

import java.util.List;

import org.junit.Test;

public class AccountingLedgerTest {

    @Test
    public void applicationsPreAccountingAndInvoice() {
        // Fresh ids keep the contract-id and id queries below from matching records made by other
        // tests.
        String buyer = uid(), seller = uid();
        String contractId = confirmedContract(buyer, seller);
        String orderId = order(buyer, contractId);
        // The delivery record has to exist first, because the receiving record below refers to it
        // by deliveryId.
        String deliveryId = sdk().getDeliveryRecordProxy(seller).submitDeliveryRecord("D-1", "d", null, orderId,
                contractId, "0.1.0", null, null, null, null, null, null, null, null, null, null, null, null, GOODS,
                rmb(60), null, null);
        // The test expects this receiving record to yield one NUM_ACCOUNTING application of its
        // own worth 60, which is why the query below counts two.
        sdk().getReceivingRecordProxy(buyer).submitReceivingRecord("R-1", deliveryId, orderId, contractId, "0.1.0", "r",
                null, null, null, GOODS, rmb(60), null, null);
        SingleAccountingApplicationProxy apps = sdk().getSingleAccountingApplicationProxy(buyer);
        // This is the explicit application of 40, noted "second". Together with the 60 from
        // receiving, it makes up the 100 used for the pre-accounting.
        apps.submitSingleAccountingApplication(contractId, AccountingType.NUM_ACCOUNTING, rmb(40), null, null, orderId,
                null, null, null, null, GOODS, "second");
        // the accounting type is a query field
        List<SingleAccountingApplication> found = apps.getSingleAccountingApplications(
                "{\"contractId\":\"" + contractId + "\",\"accountingType\":\"NUM_ACCOUNTING\"}");
        // Both applications match the contract id and the accounting type, so exactly two are
        // expected.
        assertEquals(2, found.size());
        // The buyer submitted the applications, yet the seller id is expected on them.
        assertEquals(seller, found.get(0).getSellerId());

        PreAccountingProxy pas = sdk().getPreAccountingProxy(buyer);
        // Both application ids go into one pre-accounting, so its total must be their sum: 60 + 40
        // = 100.
        String[] ids = { found.get(0).getId(), found.get(1).getId() };
        // The second test shows that a total differing from the sum of the applications, or an
        // unknown application id, is refused.
        String paId = pas.submitPreAccounting("JS-1", contractId, AccountingType.NUM_ACCOUNTING, rmb(100), orderId,
                buyer, seller, GOODS, ids, null, null);
        // Bundling an application into a pre-accounting changes its status, which is expected to
        // keep it from being bundled twice.
        assertEquals(SingleAccountingApplicationStatus.ALREADY_IN_PREACCOUNTING, apps
                .getSingleAccountingApplications("{\"id\":\"" + ids[0] + "\"}").get(0).getStatus());
        // One payment of the full 100 takes the pre-accounting straight to COMPLETE_PAYMENT, with
        // no PAYING step in between.
        pas.payPreAccounting(paId, rmb(100), "pay-1");
        assertEquals(PreAccountingStatus.COMPLETE_PAYMENT,
                pas.getPreAccountings("{\"id\":\"" + paId + "\"}").get(0).getStatus());

        InvoiceProxy invoices = sdk().getInvoiceProxy(seller);
        // The invoice refers to the paid pre-accounting by id. Its figures are 100 before tax, a
        // rate of 0.0, tax of 0 and 100 in total.
        String invoiceId = invoices.submitInvoice("INV-1", contractId, "0.1.0", null, null, new String[] { paId },
                InvoiceType.NORMAL_INVOICE, "invoice", null, "2017-03-01", null, GOODS, rmb(100), 0.0, rmb(0),
                rmb(100), null, null);
        // The seller submits the invoice and the buyer confirms it; the status is then read back
        // through the seller's proxy.
        sdk().getInvoiceProxy(buyer).confirmInvoice(invoiceId);
        assertEquals(InvoiceStatus.CONFIRMED,
                invoices.getInvoices("{\"id\":\"" + invoiceId + "\"}").get(0).getStatus());
    }

    @Test
    public void timeRangeAndAmountRules() {
        PreAccountingProxy pas = sdk().getPreAccountingProxy(uid());
        // The create times are deliberately out of order, so the helper must find the earliest and
        // latest times rather than take the first and last elements.
        SingleAccountingApplication[] apps = {
                new SingleAccountingApplication().setAmount(rmb(1)).setCreateTime("2017-01-02T00:00:00Z"),
                new SingleAccountingApplication().setAmount(rmb(2)).setCreateTime("2017-01-01T00:00:00Z"),
                new SingleAccountingApplication().setAmount(rmb(3)).setCreateTime("2017-01-03T00:00:00Z") };
        // This is a pure calculation on in-memory objects. Amounts 1 + 2 + 3 total 6, the start is
        // the second element's time and the end is the third's.
        PreAccounting pa = pas.calAndAddTotalAmountAndSingleAccountingApplicationTimeRange(
                new PreAccounting().setPaidAmount(rmb(0)), apps);
        assertEquals(6.0, pa.getTotalAmount().getAmount(), 0);
        assertEquals("2017-01-01T00:00:00Z", pa.getStartSingleAccountingApplicationTime());
        assertEquals("2017-01-03T00:00:00Z", pa.getEndSingleAccountingApplicatoinTime());
        // amounts are summed as decimals, so 0.1, 0.2 and 0.3 total exactly 0.6
        apps[0].setAmount(rmb(0.1)); apps[1].setAmount(rmb(0.2)); apps[2].setAmount(rmb(0.3));
        assertEquals(0.6, pas.calAndAddTotalAmountAndSingleAccountingApplicationTimeRange(
                new PreAccounting().setPaidAmount(rmb(0)), apps).getTotalAmount().getAmount(), 0);

        // New parties and a new contract keep the ledger rules below apart from the first test's
        // records.
        String buyer = uid(), seller = uid();
        String contractId = confirmedContract(buyer, seller);
        String orderId = order(buyer, contractId);
        String appId = sdk().getSingleAccountingApplicationProxy(buyer).submitSingleAccountingApplication(contractId,
                AccountingType.NUM_ACCOUNTING, rmb(40), null, null, orderId, null, null, null, null, GOODS, null);
        // the total must be the sum of the applications
        assertFails(ErrorCode.BAD_REQUEST, () -> pas.submitPreAccounting("JS-2", contractId,
                AccountingType.NUM_ACCOUNTING, rmb(50), orderId, buyer, seller, GOODS, new String[] { appId }, null, null));
        // The total of 40 matches the one known application, but the extra unknown id still makes
        // the request fail.
        assertFails(ErrorCode.BAD_REQUEST, () -> pas.submitPreAccounting("JS-2", contractId,
                AccountingType.NUM_ACCOUNTING, rmb(40), orderId, buyer, seller, GOODS, new String[] { appId, uid() }, null, null));
        // a refused pre-accounting leaves its applications free
        assertEquals(SingleAccountingApplicationStatus.NOT_IN_PREACCOUNTING, sdk().getSingleAccountingApplicationProxy(buyer)
                .getSingleAccountingApplications("{\"id\":\"" + appId + "\"}").get(0).getStatus());
        // Only this third attempt, with the single known id and an exact total of 40, is accepted.
        String paId = pas.submitPreAccounting("JS-2", contractId, AccountingType.NUM_ACCOUNTING, rmb(40), orderId,
                buyer, seller, GOODS, new String[] { appId }, null, null);
        // 30 of 40 paid leaves the pre-accounting PAYING.
        pas.payPreAccounting(paId, rmb(30), "pay-1");
        assertEquals(PreAccountingStatus.PAYING, pas.getPreAccountings("{\"id\":\"" + paId + "\"}").get(0).getStatus());
        // A further 30 would bring the paid amount to 60, above the total of 40, so it is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> pas.payPreAccounting(paId, rmb(30), "pay-2"));
        // the refused overpayment is not counted, and decimal instalments add up to the total exactly
        pas.payPreAccounting(paId, rmb(6.23), "pay-3");
        // 30 + 6.23 + 3.77 is exactly 40, which completes the payment.
        pas.payPreAccounting(paId, rmb(3.77), "pay-4");
        assertEquals(PreAccountingStatus.COMPLETE_PAYMENT,
                pas.getPreAccountings("{\"id\":\"" + paId + "\"}").get(0).getStatus());
        // The order id is unknown, so the application is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getSingleAccountingApplicationProxy(buyer)
                .submitSingleAccountingApplication(contractId, AccountingType.NUM_ACCOUNTING, rmb(1), null, null, uid(),
                        null, null, null, null, GOODS, null));
        // An invoice that names an unknown pre-accounting id is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getInvoiceProxy(seller).submitInvoice("INV-2", contractId,
                "0.1.0", null, null, new String[] { uid() }, InvoiceType.NORMAL_INVOICE, "i", null, null, null, GOODS,
                rmb(1), 0.0, rmb(0), rmb(1), null, null));
    }
}
