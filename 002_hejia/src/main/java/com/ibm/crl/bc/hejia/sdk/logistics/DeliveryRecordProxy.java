/*
 * Declares what a delivery-record back end offers: it can submit a new record, replace an existing
 * record by id and query records with a condition string. Each call can fail with
 * BlockchainException. Because the interface extends Closeable, callers can hold an implementation
 * in try-with-resources.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

/**
 * 发货信息
 */
public interface DeliveryRecordProxy extends Closeable {
    /**
     * Takes every field of a new delivery record and returns a String. Unlike the update call, it
     * takes no status argument.
     */
    String submitDeliveryRecord(String deliveryRecordFormId, String name, String description, String orderId,
            String contractId, String contractVersion, String buyerId, String buyerName, String sellerId,
            String sellerName, String consignerId, String consignerName, String consigneeId, String consigneeName,
            String consignerAddress, String consigneeAddress, String[] qualityRecordIds, Property[] properties,
            Goods[] goods, Currency amount, String remarks, Attachment[] attachments) throws BlockchainException;

    /**
     * Takes the same fields as submit, preceded by the id of the record to change, plus a
     * DeliveryRecordStatus and a trailing changeRemarks.
     */
    void updateDeliveryRecord(String id, String deliveryRecordFormId, String name, String description, String orderId,
            String contractId, String contractVersion, String buyerId, String buyerName, String sellerId,
            String sellerName, String consignerId, String consignerName, String consigneeId, String consigneeName,
            String consignerAddress, String consigneeAddress, String[] qualityRecordIds, Property[] properties,
            Goods[] goods, Currency amount, String remarks, DeliveryRecordStatus status, Attachment[] attachments,
            String changeRemarks) throws BlockchainException;

    /**
     * The whole query condition is passed as one String, and the matching records come back as a
     * list.
     */
    List<DeliveryRecord> getDeliveryRecords(String queryCondition) throws BlockchainException;
}
