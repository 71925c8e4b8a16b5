/*
 * Implements the delivery-record operations of DeliveryRecordProxy on top of an EntityStorage
 * keyed by generated UUIDs, and records the operator given at construction in each logged
 * operation. Submitting first looks up the referenced order through the order proxy obtained from
 * SdkFactory. It then copies missing buyer and seller details and the order and contract names
 * from that order, and stores the new record with status WAIT_FOR_RECEIVING and a SUBMIT
 * operation. Updating overwrites only the supplied fields and appends a MODIFY operation. Querying
 * turns a JSON condition into an exact-match field map for the storage. An order must exist before
 * a delivery record can be submitted against it.
 */
package com.ibm.crl.bc.hejia.sdk.mock.logistics;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordStatus;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkDeliveryRecordFake extends BaseMockProxy implements DeliveryRecordProxy {

    /**
     * Holds every record this class creates or updates, keyed by the UUID that
     * submitDeliveryRecord returns; the caller supplies it, so the caller decides who else reads
     * the same records.
     */
    private final EntityStorage<DeliveryRecord> deliveryRecordDoc;
    /**
     * Written as the actor of every Operation this class appends, and used to obtain the order
     * proxy when submitting.
     */
    private final String operatorId;

    public BCsdkDeliveryRecordFake(EntityStorage<DeliveryRecord> deliveryRecordStorage, String operatorId) {
    	this.deliveryRecordDoc = deliveryRecordStorage;
    	this.operatorId = operatorId;
    }

    /**
     * Returns the new record's generated UUID, not deliveryRecordId, which is kept as a separate
     * field. When no order matches orderId it fails with BAD_REQUEST before anything is stored.
     */
    @Override
	public String submitDeliveryRecord(String deliveryRecordId, String name, String description, String orderId, String contractId,
			String contractVersion, String buyerId, String buyerName, String sellerId, String sellerName,
			String consignerId, String consignerName, String consigneeId, String consigneeName, String consignerAddress,
			String consigneeAddress, String[] qualityRecordIds, Property[] properties, Goods[] goods, Currency amount, String notes,
			Attachment[] attachments) throws BlockchainException {

    	OrderProxy orderProxy = SdkFactory.instance.getOrderProxy(operatorId);
    	// Builds the JSON condition {"id":"<orderId>"}, so the order proxy matches on the order's
    	// UUID only.
    	List<Order> orders = orderProxy.getOrders("{\"id\":\"" + orderId + "\"}");
    	if(orders.size() == 0 ) {
    		throw new BlockchainException(ErrorCode.BAD_REQUEST,"Cannot find order with given id");
    	}

    	// Only the first matching order is used for the defaults and names below.
    	Order order = orders.get(0);

    	// The storage key is a fresh random UUID, so submitting the same deliveryRecordId twice
    	// creates two separate records.
    	String id = UUID.randomUUID().toString();

    	// Only null falls back to the order's values; an empty string is kept as given. For
    	// example, buyerId "" stays "", while null becomes order.getBuyerId().
    	buyerId = (buyerId == null) ? order.getBuyerId() : buyerId;
    	buyerName = (buyerName == null) ? order.getBuyerName() : buyerName;
    	sellerId = (sellerId == null) ? order.getSellerId() : sellerId;
    	sellerName = (sellerName == null) ? order.getSellerName() : sellerName;

        DeliveryRecord deliveryRecord = new DeliveryRecord(
        						id,
        						deliveryRecordId,
        						name,
        						description,
        						orderId,
        						contractId,
        						contractVersion,
        						buyerId,
        						buyerName,
        						sellerId,
        						sellerName,
        						consignerId,
        						consignerName,
        						consigneeId,
        						consigneeName,
        						consignerAddress,
        						consigneeAddress,
        						qualityRecordIds,
        						properties,
        						goods,
        						amount,
        						notes,
        						DeliveryRecordStatus.WAIT_FOR_RECEIVING,
        						attachments,
        						new ArrayList<Operation>());
        // The SUBMIT entry goes into the list created just above, so the record's history starts
        // with exactly this one operation.
        String time = TimeConverter.getCurrentTimeInISOFormat();
        deliveryRecord.getOperations().add(new Operation(operatorId,time, Operation.Type.SUBMIT,""));
        // Contract and order names are not parameters; they are always copied from the order found
        // above, whatever contractId was passed.
        deliveryRecord.setContractName(order.getContractName());
        deliveryRecord.setOrderName(order.getName());
        deliveryRecordDoc.put(id, deliveryRecord);
        return id;

	}

    /**
     * Throws NOT_FOUND when id has no stored record. Otherwise an argument replaces the stored
     * value only when it is supplied. Identifier-like fields (form id, order, contract, buyer,
     * seller, consigner and consignee ids, and name) are skipped when null or empty. Text fields,
     * arrays, amount, status and attachments are skipped only when null, so passing "" clears a
     * description but leaves a name unchanged. orderId is stored without checking that such an
     * order exists.
     */
    @Override
    public void updateDeliveryRecord(String id,
							String deliveryRecordFormId,
							String name,
							String description,
							String orderId,
							String contractId,
							String contractVersion,
							String buyerId,
							String buyerName,
							String sellerId,
							String sellerName,
							String consignerId,
							String consignerName,
							String consigneeId,
							String consigneeName,
							String consignerAddress,
							String consigneeAddress,
							String[] qualityRecordIds,
							Property[] properties,
							Goods[] goods,
							Currency amount,
							String remarks,
							DeliveryRecordStatus status,
							Attachment[] attachments,
							String changeRemarks
							) throws BlockchainException {
        DeliveryRecord deliveryRecord = deliveryRecordDoc.get(id);
        if(deliveryRecord != null){
            if(deliveryRecordFormId != null && !(("").equals(deliveryRecordFormId))){
                deliveryRecord.setDeliveryRecordFormId(deliveryRecordFormId);
            }
            if(contractId != null && !(("").equals(contractId))){
                deliveryRecord.setContractId(contractId);
                // contractVersion is considered only when a non-empty contractId is also given, so
                // a version passed alone is ignored.
                if(contractVersion != null && !(("").equals(contractVersion))){
                    deliveryRecord.setContractVersion(contractVersion);
                }
            }
            if(orderId != null && !(("").equals(orderId))){
            	deliveryRecord.setOrderId(orderId);
            }
            if(name != null && !(("").equals(name))){
            	deliveryRecord.setName(name);
            }
            if(description != null ){
            	deliveryRecord.setDescription(description);
            }
            if(properties != null){
            	deliveryRecord.setProperties(properties);
            }
            if(goods != null){
            	deliveryRecord.setGoods(goods);
            }
            if(buyerId != null && !(("").equals(buyerId))){
            	deliveryRecord.setBuyerId(buyerId);
            }
            if(buyerName != null ){
            	deliveryRecord.setBuyerName(buyerName);
            }
            if(sellerId != null && !(("").equals(sellerId))){
                deliveryRecord.setSellerId(sellerId);
            }
            if(sellerName != null ){
                deliveryRecord.setSellerName(sellerName);
            }
            if(consignerId != null && !(("").equals(consignerId))){
                deliveryRecord.setConsignerId(consignerId);
            }
            if(consignerName != null ){
                deliveryRecord.setConsignerName(consignerName);
            }
            if(consigneeId != null && !(("").equals(consigneeId))){
                deliveryRecord.setConsigneeId(consigneeId);
            }
            if(consigneeName != null ){
                deliveryRecord.setConsigneeName(consigneeName);
            }
            if(consignerAddress != null ){
                deliveryRecord.setConsignerAddress(consignerAddress);
            }
            if(consigneeAddress != null ){
                deliveryRecord.setConsigneeAddress(consigneeAddress);
            }
            if(qualityRecordIds != null ){
                deliveryRecord.setQualityRecordIds(qualityRecordIds);
            }
            if(properties != null ){
                deliveryRecord.setProperties(properties);
            }
            if(goods != null ){
                deliveryRecord.setGoods(goods);
            }
            if(amount != null ){
                deliveryRecord.setAmount(amount);
            }
            if(remarks != null ){
                deliveryRecord.setRemarks(remarks);
            }
            if(status != null ){
                deliveryRecord.setStatus(status);
            }
            if(attachments != null ){
                deliveryRecord.setAttachments(attachments);
            }
            // A MODIFY operation is appended on every successful call, even when every argument
            // was null and nothing changed; changeRemarks is recorded as given.
            String time = TimeConverter.getCurrentTimeInISOFormat();
            deliveryRecord.getOperations().add(new Operation(operatorId,time, Operation.Type.MODIFY,changeRemarks));
            // The record is written back under the same key so that the storage holds the updated
            // object.
            deliveryRecordDoc.put(id, deliveryRecord);
        }else{
            throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: " + id);
        }
    }

    /**
     * Parses queryCondition as a DeliveryRecord, so only id, orderId, contractId, contractVersion,
     * sellerId and buyerId become filters; other fields in the JSON are ignored. Null or empty
     * values add no filter, so "{}" passes an empty map to queryByFieldValue. A JSON parse failure
     * is rethrown as SERVER_ERROR.
     */
    @Override
    public List<DeliveryRecord> getDeliveryRecords(String queryCondition) throws BlockchainException {
        try {
            List<DeliveryRecord> result = new ArrayList<DeliveryRecord>();
            DeliveryRecord deliveryRecord = JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition, DeliveryRecord.class);
            String id = deliveryRecord.getId();
            String contractId = deliveryRecord.getContractId();
            String contractVersion = deliveryRecord.getContractVersion();
            String orderId = deliveryRecord.getOrderId();
            String sellerId = deliveryRecord.getSellerId();
            String buyerId = deliveryRecord.getBuyerId();
            Map<String,String> qcMap = new HashMap<String,String>();
            if (id != null && !(("").equals(id))) {
                qcMap.put("id", id);
            }
            if (orderId != null && !(("").equals(orderId))) {
            	qcMap.put("orderId", orderId);
            }
            if (contractId != null && !(("").equals(contractId))) {
                qcMap.put("contractId", contractId);
                // As in updates, contractVersion filters only when contractId does too.
                if (contractVersion != null && !(("").equals(contractVersion))) {
                    qcMap.put("contractVersion", contractVersion);
                }
            }
            if (sellerId != null && !(("").equals(sellerId))) {
            	qcMap.put("sellerId", sellerId);
            }
            if (buyerId != null && !(("").equals(buyerId))) {
            	qcMap.put("buyerId", buyerId);
            }
            result = deliveryRecordDoc.queryByFieldValue(qcMap);
            return result;
        }catch (IOException e) {
            throw new BlockchainException(ErrorCode.SERVER_ERROR,e);
        }
    }
}
