/*
 * Implements delivery record calls by forwarding them to the ledger proxy inherited from
 * BaseProxy, using certUser for every call. Submit checks the goods, swaps empty arrays in for
 * absent lists and sends one ordered string array that ends with the creator, a timestamp and a
 * fresh UUID. Query returns the stored records after WhitelistFilter filters them against userOrg.
 * Update is not available.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordStatus;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Delivery record operations mapped onto ledger paths under "deliveryrecordhandler/". Like the
 * order proxy, submit places the generated ID last among its arguments.
 */
public class BcDeliveryRecordProxy extends BaseProxy implements DeliveryRecordProxy {

    public final static String DELIVERY_PROXY_BC_PATH_SUBMIT = "deliveryrecordhandler/submitdeliveryrecord";
    /**
     * Path for getDeliveryRecords, used with query rather than invoke.
     */
    public final static String DELIVERY_PROXY_BC_PATH_GET_ENTITIES = "deliveryrecordhandler/getdeliveryrecords";

    public BcDeliveryRecordProxy(String userName) throws BlockchainException {
        super(userName);
    }

    @Override
    public String submitDeliveryRecord(String deliveryRecordFormId, String name, String description, String orderId,
            String contractId, String contractVersion, String buyerId, String buyerName, String sellerId,
            String sellerName, String consignerId, String consignerName, String consigneeId, String consigneeName,
            String consignerAddress, String consigneeAddress, String[] qualityRecordIds, Property[] properties,
            Goods[] goods, Currency amount, String remarks, Attachment[] attachments) throws BlockchainException {
        // The ID is made here, not by the ledger, and is also the return value; if the goods check
        // below fails it is discarded.
        String id = UUID.randomUUID().toString();
        // A null or zero-length goods array is rejected with BAD_REQUEST before anything is sent.
        if (goods == null || goods.length == 0)
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Goods cannot be empty in a Delivery record");
        // Null optional arrays become empty ones, so the argument list carries empty arrays
        // instead of nulls.
        qualityRecordIds = qualityRecordIds == null ? new String[0] : qualityRecordIds;
        properties = properties == null ? new Property[0] : properties;
        attachments = attachments == null ? new Attachment[0] : attachments;
        // Status is always sent as WAIT_FOR_RECEIVING, followed by this proxy's userName, the
        // current ISO time and the ID; callers cannot choose these.
        proxy.invoke(certUser, DELIVERY_PROXY_BC_PATH_SUBMIT, JSONUtility.toStringArray(deliveryRecordFormId, name,
                description, orderId, contractId, contractVersion, buyerId, buyerName, sellerId, sellerName,
                consignerId, consignerName, consigneeId, consigneeName, consignerAddress, consigneeAddress,
                qualityRecordIds, properties, goods, amount, remarks, DeliveryRecordStatus.WAIT_FOR_RECEIVING,
                attachments, this.userName, TimeConverter.getCurrentTimeInISOFormat(), id));
        // Returned as soon as invoke returns; nothing from the invoke result is read.
        return id;
    }

    @Override
    public void updateDeliveryRecord(String id, String deliveryRecordFormId, String name, String description,
            String orderId, String contractId, String contractVersion, String buyerId, String buyerName,
            String sellerId, String sellerName, String consignerId, String consignerName, String consigneeId,
            String consigneeName, String consignerAddress, String consigneeAddress, String[] qualityRecordIds,
            Property[] properties, Goods[] goods, Currency amount, String remarks, DeliveryRecordStatus status,
            Attachment[] attachments, String changeRemarks) throws BlockchainException {
        // Every call fails with NOT_IMPLEMENTED, whatever the arguments.
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
    }

    @Override
    public List<DeliveryRecord> getDeliveryRecords(String queryCondition) throws BlockchainException {
        // Stays empty when the query yields null.
        List<DeliveryRecord> result = new ArrayList<>();
        // The query condition is passed through unchanged as the only argument.
        DeliveryRecord[] records = proxy.query(certUser, DELIVERY_PROXY_BC_PATH_GET_ENTITIES,
                new String[] { queryCondition }, new DeliveryRecord[0]);
        if (records != null)
            result = WhitelistFilter.filterDeliveryRecord(records, userOrg);
        return result;
    }
}
