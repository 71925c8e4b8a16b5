/*
 * Checks the logistics records kept against an order: order confirmation and rejection, delivery
 * and receiving records, logistics records and their updates, and quality records. Each is written
 * by one party and read back by the other. The second test shows that records naming an unknown
 * contract or order are refused.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderStatus;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;

import java.util.List;

import org.junit.Test;

public class LogisticsLedgerTest {

    @Test
    public void orderDeliveryReceivingLogisticsAndQuality() {
        String buyer = uid(), seller = uid();
        String contractId = confirmedContract(buyer, seller);
        OrderProxy orders = sdk().getOrderProxy(buyer);
        String orderId = order(buyer, contractId);
        // the seller is to act on a purchase order
        Order o = orders.getOrders("{\"toActionParticipantId\":\"" + seller + "\"}").get(0);
        assertEquals(orderId, o.getId());
        assertEquals(buyer, o.getBuyerId());
        // The to-act list is a string; it must not begin with the text "null".
        assertFalse(o.getToActionParticipants().startsWith("null"));
        // Confirming the order is the seller's step, after which the buyer reads CONFIRMED.
        sdk().getOrderProxy(seller).confirmOrder(orderId);
        assertEquals(OrderStatus.CONFIRMED, orders.getOrders("{\"id\":\"" + orderId + "\"}").get(0).getStatus());

        // The delivery is submitted by the seller and read back by the buyer.
        String deliveryId = sdk().getDeliveryRecordProxy(seller).submitDeliveryRecord("D-1", "delivery 1", null,
                orderId, contractId, "0.1.0", null, null, null, null, seller, "seller", buyer, "buyer", "a", "b", null,
                null, GOODS, rmb(100), null, null);
        DeliveryRecord d = sdk().getDeliveryRecordProxy(buyer).getDeliveryRecords("{\"orderId\":\"" + orderId + "\"}")
                .get(0);
        assertEquals(deliveryId, d.getId());
        assertEquals(seller, d.getSellerId());
        // The order name on the delivery is expected to come from the order.
        assertEquals("order 1", d.getOrderName());

        // The receiving record refers to the delivery, order and contract at version 0.1.0.
        String receivingId = sdk().getReceivingRecordProxy(buyer).submitReceivingRecord("R-1", deliveryId, orderId,
                contractId, "0.1.0", "receiving 1", null, null, null, GOODS, rmb(100), null, null);
        ReceivingRecord r = sdk().getReceivingRecordProxy(buyer).getReceivingRecords("{\"id\":\"" + receivingId + "\"}")
                .get(0);
        // the receiving record got its single-accounting application
        assertEquals(1, sdk().getSingleAccountingApplicationProxy(buyer)
                .getSingleAccountingApplications("{\"id\":\"" + r.getSingleAccountingApplicationId() + "\"}").size());

        String logisticsId = sdk().getLogisticsRecordProxy(seller).submitLogisticsRecord(orderId, "a", "tom", "b", "ann",
                null, null, "A-123", "joe", "123", "2017-02-01", null, "sent", null, GOODS, null, null);
        // The update sets the logistics status to "arrived", as the read below checks.
        sdk().getLogisticsRecordProxy(seller).updateLogisticsRecord(logisticsId, null, null, null, null, null, null,
                null, null, null, null, null, "2017-02-03", "arrived", null, null, null, null, "joe");
        assertEquals("arrived", sdk().getLogisticsRecordProxy(buyer)
                .getLogisticsRecords("{\"orderId\":\"" + orderId + "\"}").get(0).getStatus());
        // The quality record takes a single Goods, not the array.
        sdk().getQualityRecordProxy(buyer).submitQualityRecord(orderId, 1, "amy", "lab", "QR-1", "ok", "GB", "visual",
                null, null, GOODS[0], "2017-02-04", 1, null);
        assertEquals("QR-1", sdk().getQualityRecordProxy(seller)
                .getQualityRecords("{\"orderId\":\"" + orderId + "\"}").get(0).getReportNo());
    }

    @Test
    public void recordsNeedKnownContractAndOrder() {
        String buyer = uid();
        // An order against an unknown contract is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> order(buyer, uid()));
        // The delivery, receiving and logistics submissions each name an unknown order and are
        // refused with BAD_REQUEST.
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getDeliveryRecordProxy(buyer).submitDeliveryRecord("D-1", "d",
                null, uid(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, GOODS,
                rmb(1), null, null));
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getReceivingRecordProxy(buyer).submitReceivingRecord("R-1", uid(),
                uid(), null, null, "r", null, null, null, GOODS, rmb(1), null, null));
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getLogisticsRecordProxy(buyer).submitLogisticsRecord(uid(), null,
                null, null, null, null, null, null, null, null, null, null, null, null, GOODS, null, null));
        // Confirming an unknown order gives NOT_FOUND, not BAD_REQUEST.
        assertFails(ErrorCode.NOT_FOUND, () -> sdk().getOrderProxy(buyer).confirmOrder(uid()));
        // a rejected order no longer waits for the seller
        String seller = uid();
        String orderId = order(buyer, confirmedContract(buyer, seller));
        // Once rejected, the order drops out of the seller's to-act query.
        sdk().getOrderProxy(seller).rejectOrder(orderId, "no stock");
        List<Order> waiting = sdk().getOrderProxy(seller).getOrders("{\"toActionParticipantId\":\"" + seller + "\"}");
        assertEquals(0, waiting.size());
        // A SELLING order against an unknown contract is refused as well.
        assertFails(ErrorCode.BAD_REQUEST, () -> sdk().getOrderProxy(buyer).submitOrder("F-2", uid(), "0.1.0", null,
                null, OrderType.SELLING, null, "o", null, null, GOODS, null, null, null));
    }
}
