/*
 * Implements the receiving record proxy over an EntityStorage held in memory, keyed by a generated
 * UUID. Submitting looks up the order through the SDK factory's order proxy, copies party and name
 * fields from it, stores the record, then asks the single accounting application proxy to create
 * an application from it. Updating merges supplied fields into a stored record, and querying
 * parses a JSON condition and matches stored records by id and order id. Submit and update each
 * append to the record's operations list, so it holds a SUBMIT entry followed by one MODIFY entry
 * per update.
 */
package com.ibm.crl.bc.hejia.sdk.mock.logistics;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkReceivingRecordFake extends BaseMockProxy implements ReceivingRecordProxy{
	/**
	 * Shared with whoever built this object; every change is written back with put under the
	 * record id.
	 */
	private final EntityStorage<ReceivingRecord> receivingRecordDoc;
	/**
	 * Used as the submitter of new records and to fetch the order proxy, and with a "robot_"
	 * prefix to fetch the accounting proxy.
	 */
	private final String operatorId;
	
	public BCsdkReceivingRecordFake(EntityStorage<ReceivingRecord> storage, String operatorId) {
		this.receivingRecordDoc = storage;
		this.operatorId = operatorId;
	}
	
	@Override
	public String submitReceivingRecord(String receivingRecordFormId, String deliveryRecordId,
			String orderId, String contractId, String contractVersion, String name,
			String description, String[] qualityRecordIds, Property[] properties,
			Goods[] goods, Currency amount, String notes, Attachment[] attachments)
			throws BlockchainException {
		OrderProxy orderProxy=SdkFactory.instance.getOrderProxy(operatorId);
		// The query is a JSON object naming only the id, for example {"id":"o1"}; only the first
		// returned order is used below.
		String orderQuery="{\"id\":\""+orderId+"\"}";
		List<Order> orders=orderProxy.getOrders(orderQuery);
		// With no matching order nothing is stored and the caller gets BAD_REQUEST.
		if(orders.size()==0){
			throw new BlockchainException(ErrorCode.BAD_REQUEST,"Cannot find order with given id");
		}
		Order order=orders.get(0);
		// The random UUID is both the record id and its storage key, and is what this method
		// returns.
		String id=UUID.randomUUID().toString();
		String singleAccountingApplicationId=null;
		// The record starts UNUSED with a fresh operations list, so the SUBMIT entry added below
		// is always its first operation.
		ReceivingRecord receivingRecord=new ReceivingRecord(id, receivingRecordFormId,
				deliveryRecordId, singleAccountingApplicationId, orderId, contractId,
				contractVersion, operatorId, name, description, qualityRecordIds, properties,
				goods, amount, notes, DocStatus.UNUSED, attachments, new ArrayList<Operation>());
		String time=TimeConverter.getCurrentTimeInISOFormat();
		receivingRecord.getOperations().add(new Operation(operatorId, time, Operation.Type.SUBMIT, ""));
		// Contract, order, buyer and seller names and ids are copied from the order once, at
		// submit time; update does not refresh them.
		receivingRecord.setContractName(order.getContractName());
		receivingRecord.setOrderName(order.getName());
		receivingRecord.setBuyerId(order.getBuyerId());
		receivingRecord.setBuyerName(order.getBuyerName());
		receivingRecord.setSellerId(order.getSellerId());
		receivingRecord.setSellerName(order.getSellerName());
		receivingRecord.setSingleAccountingApplicationId(singleAccountingApplicationId);
		// The record is stored before the accounting call, so it is already in storage when that
		// proxy receives it, and it stays stored if that call throws.
		receivingRecordDoc.put(id, receivingRecord);
		
		// Runs under the robot-prefixed operator; for operator u1 the proxy is requested for
		// robot_u1.
		singleAccountingApplicationId=SdkFactory.instance.getSingleAccountingApplicationProxy("robot_"+operatorId)
				.submitSingleAccountingApplicationByReceivingRecord(receivingRecord);
		
		return id;
	}

	@Override
	public void updateReceivingRecord(String id, String receivingRecordFormId,
			String deliveryRecordId, String singleAccountingApplicationId,
			String orderId, String contractId, String contractVersion,
			String submitterId, String name, String description,
			String[] qualityRecordIds, Property[] properties, Goods[] goods,
			Currency amount, String remarks, DocStatus status,
			Attachment[] attachments, String changeRemarks)
			throws BlockchainException {
		// Changes are made on the record returned by storage and then put back under the same id.
		ReceivingRecord receivingRecord=receivingRecordDoc.get(id);
		if(receivingRecord!=null){
			// Identifier fields apply only when non-null and non-empty; the contract version is
			// applied only when a contract id is also given.
			if(contractId!=null&&!"".equals(contractId)){
				receivingRecord.setContractId(contractId);
				if(contractVersion!=null&&!"".equals(contractVersion)){
					receivingRecord.setContractVersion(contractVersion);
				}
			}
			if(receivingRecordFormId!=null&&!"".equals(receivingRecordFormId)){
				receivingRecord.setReceivingRecordFormId(receivingRecordFormId);
			}
			if(deliveryRecordId!=null&&!"".equals(deliveryRecordId)){
				receivingRecord.setDeliveryRecordId(deliveryRecordId);
			}
			if(singleAccountingApplicationId!=null&&!"".equals(singleAccountingApplicationId)){
				receivingRecord.setSingleAccountingApplicationId(singleAccountingApplicationId);
			}
			if(orderId!=null&&!"".equals(orderId)){
				receivingRecord.setOrderId(orderId);
			}
			// These fields apply whenever non-null, so an empty string here overwrites the stored
			// value.
			if(name!=null){
				receivingRecord.setName(name);
			}
			if(description!=null){
				receivingRecord.setDescription(description);
			}
			if(qualityRecordIds!=null){
				receivingRecord.setQualityRecordIds(qualityRecordIds);
			}
			if(properties!=null){
				receivingRecord.setProperties(properties);
			}
			if(goods!=null){
				receivingRecord.setGoods(goods);
			}
			if(amount!=null){
				receivingRecord.setAmount(amount);
			}
			if(remarks!=null){
				receivingRecord.setRemarks(remarks);
			}
			if(status!=null){
				receivingRecord.setStatus(status);
			}
			if(attachments!=null){
				receivingRecord.setAttachments(attachments);
			}
			String time=TimeConverter.getCurrentTimeInISOFormat();
			// A MODIFY entry is logged with the caller's submitterId even if no field changed.
			receivingRecord.getOperations().add(new Operation(submitterId,time,Operation.Type.MODIFY,changeRemarks));
			receivingRecordDoc.put(id, receivingRecord);
		}
		else{
			// An unknown id leaves storage untouched and raises NOT_FOUND.
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: "+id);
		}
	}

	@Override
	public List<ReceivingRecord> getReceivingRecords(String queryCondition)
			throws BlockchainException {
		try{
			List<ReceivingRecord> result=new ArrayList<ReceivingRecord>();
			// The query string must deserialize into a ReceivingRecord; any parse failure surfaces
			// as an IOException and is rethrown as SERVER_ERROR.
			ReceivingRecord receivingRecord=JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition, ReceivingRecord.class);
			String id=receivingRecord.getId();
			String contractId=receivingRecord.getContractId();
			String contractVersion=receivingRecord.getContractVersion();
			String orderId=receivingRecord.getOrderId();
			
			// Only id and orderId enter the match map, and only when non-empty; {"orderId":"o1"}
			// gives {orderId=o1}.
			Map<String,String> qcMap=new HashMap<String,String>();
			if(id!=null&&!"".equals(id)){
				qcMap.put("id", id);
			}
			
			if(orderId!=null&&!"".equals(orderId)){
				qcMap.put("orderId", orderId);
			}
			
			if(contractId!=null&&!"".equals(contractId)){
				receivingRecord.setContractId(contractId);
				if(contractVersion!=null&&!"".equals(contractVersion)){
					receivingRecord.setContractVersion(contractVersion);
				}
			}
			result=receivingRecordDoc.queryByFieldValue(qcMap);
			return result;
		}
		catch(IOException e){
			throw new BlockchainException(ErrorCode.SERVER_ERROR,e);
		}
	}

}
