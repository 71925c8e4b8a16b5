/*
 * Keeps single accounting applications in the supplied EntityStorage and answers the
 * SingleAccountingApplicationProxy calls from it. Submission looks up the order through the
 * SdkFactory order proxy, fills in any buyer or seller field left null, and stores a new entity
 * with a SUBMIT operation. Queries turn a JSON condition into a field map for the storage. The
 * receiving-record path takes the parties from a delivery record, submits through the same method
 * and writes the new id back into the receiving record. Status changes read an application by id
 * and put it back; withdrawal is not supported.
 */
package com.ibm.crl.bc.hejia.sdk.mock.accounting;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.AccountingType;
import com.ibm.crl.bc.hejia.sdk.accounting.RecordEntry;
import com.ibm.crl.bc.hejia.sdk.accounting.RecordEntryType;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationStatus;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkSingleAccountingApplicationFake extends BaseMockProxy implements SingleAccountingApplicationProxy {

	/**
	 * Keyed by application id, so a later put with the same id replaces the stored application.
	 */
	private final EntityStorage<SingleAccountingApplication> storage;
	/**
	 * Used to get every SdkFactory proxy here and recorded as the operator in the SUBMIT operation
	 * and the receiving-record update.
	 */
	private final String operatorId;

	public BCsdkSingleAccountingApplicationFake(EntityStorage<SingleAccountingApplication> storage, String operatorId) {
		this.storage = storage;
		this.operatorId = operatorId;
	}

	@Override
	public String submitSingleAccountingApplication(String contractId, AccountingType accountingType, Currency amount,
			Property[] properties, RecordEntry[] bills, String orderId, String buyerId, String buyerName, String sellerId,
			String sellerName, Goods[] goods, String remarks) throws BlockchainException 
	{
		// A random UUID serves as both the storage key and the returned application id.
		String id = UUID.randomUUID().toString();
		String currentTime = TimeConverter.getCurrentTimeInISOFormat();
		OrderProxy orderProxy = SdkFactory.instance.getOrderProxy(operatorId);
		// The condition is built by string concatenation, e.g. orderId "A1" gives {"id":"A1"};
		// only the first matching order is used.
		List<Order> orders = orderProxy.getOrders("{\"id\":\"" + orderId + "\"}");
		if (orders.size() == 0) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot find order with given id");
		}
		Order order = orders.get(0);
		// Only a null argument falls back to the order's party data; an empty string is kept as
		// given.
		buyerId = buyerId == null? order.getBuyerId(): buyerId;
		buyerName = buyerName == null? order.getBuyerName(): buyerName;
		sellerId = sellerId == null? order.getSellerId(): sellerId;
		sellerName = sellerName == null? order.getSellerName(): sellerName;
		// The creation time passed last is read separately from currentTime, which is used for the
		// SUBMIT operation.
		SingleAccountingApplication entity = new SingleAccountingApplication(
				id,
				contractId, 
				accountingType, 
				amount, 
				properties, 
				bills, 
				goods, 
				orderId, 
				buyerId, 
				buyerName, 
				sellerId,
				sellerName,
				remarks, 
				SingleAccountingApplicationStatus.NOT_IN_PREACCOUNTING, 
				new ArrayList<Operation>(), 
				TimeConverter.getCurrentTimeInISOFormat()
				);
		entity.addOperation(new Operation(operatorId, currentTime, Operation.Type.SUBMIT, "submit singleaccounting application, id is: " + id));
		entity.setStatus(SingleAccountingApplicationStatus.NOT_IN_PREACCOUNTING);
		storage.put(id, entity);
		return id;
	}

	@Override
	public List<SingleAccountingApplication> getSingleAccountingApplications(String queryCondition)
			throws BlockchainException {
		try {
			List<SingleAccountingApplication> result = new ArrayList<SingleAccountingApplication>();
			// Only id, contractId and accountingType of the parsed condition become filters; other
			// fields in the JSON are ignored. A parse failure surfaces as SERVER_ERROR.
			SingleAccountingApplication singleAccountingApplication =JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition, SingleAccountingApplication.class);
			String id = singleAccountingApplication.getId();
			String contractId = singleAccountingApplication.getContractId();
			AccountingType accountingType = singleAccountingApplication.getAccountingType();
			Map<String,String> qcMap = new HashMap<String,String>();
			// Null or empty values add no condition, so {"id":""} does not narrow the result by
			// id.
			if(id !=null && !"".equals(id)) {
				qcMap.put("id", id);
			}
			if(contractId!=null && !"".equals(contractId)) {
				qcMap.put("contractId",contractId);
			}
			if(accountingType != null) {
				// The accounting type is matched by its toString form.
				qcMap.put("accountingType", accountingType.toString());
			}
			// The map keys are entity field names that the storage compares against.
			result = storage.queryByFieldValue(qcMap);
			return result;
		} catch (IOException e) {
			throw new BlockchainException(ErrorCode.SERVER_ERROR,e);
		}
		
	}


	

	@Override
	public void withdrawSingleAccountingApplications(String applicationId, String notes)
			throws BlockchainException {
		// Always throws NOT_IMPLEMENTED, so no application is changed.
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "single accounting application not support for current version.");
		
	}

	@Override
	public String submitSingleAccountingApplicationByReceivingRecord(ReceivingRecord receivingRecord) throws BlockchainException {
		// The application carries one bill that points back at the receiving record.
		RecordEntry[] bills = {new RecordEntry(receivingRecord.getId(),RecordEntryType.RECIVING_RECORD)};
		
		// buyer id and seller id are taken from the delivery record
		if (receivingRecord.getDeliveryRecordId() == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "receiving record not defined delivery record id");
		}
		// Only the first delivery record found is used for the buyer and seller.
		String queryCondition = "{\"id\":\"" + receivingRecord.getDeliveryRecordId() + "\"}";
		List<DeliveryRecord> deliveryRecordList = SdkFactory.instance.getDeliveryRecordProxy(operatorId).getDeliveryRecords(queryCondition);
		if (deliveryRecordList.size() == 0) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "receiving record not found delivery record by id:" + receivingRecord.getDeliveryRecordId());
		}
		
		// The accounting type is fixed to NUM_ACCOUNTING; any null party field from the delivery
		// record is still filled from the order inside submitSingleAccountingApplication.
		String id = submitSingleAccountingApplication(receivingRecord.getContractId(),
				AccountingType.NUM_ACCOUNTING,
				receivingRecord.getAmount(),
				receivingRecord.getProperties(), 
				bills, 
				receivingRecord.getOrderId(),
				deliveryRecordList.get(0).getBuyerId(),
				deliveryRecordList.get(0).getBuyerName(),
				deliveryRecordList.get(0).getSellerId(),
				deliveryRecordList.get(0).getSellerName(),
				receivingRecord.getGoods(), 
				receivingRecord.getRemarks());
		// Add singleaccApplicationId into receiving record entity
		SdkFactory.instance.getReceivingRecordProxy(operatorId).updateReceivingRecord(
				receivingRecord.getId(), 
				null, 
				null, 
				id, 
				null, 
				null, 
				null, 
				operatorId, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null,
				"add single accounting application id back into receiving record");
		// The application is already stored before the receiving record is updated, so a failed
		// update leaves it in storage without the back-reference.
		return id;
	}

	@Override
	public void changeSingleAccountingApplicationStatus(String singleAccountingApplicationId,
			SingleAccountingApplicationStatus status) throws BlockchainException {
		// Checked first, since a null id would otherwise be concatenated into the query as the
		// text null.
		if (singleAccountingApplicationId == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "singleAccountingApplicationId can't be null");
		}
		String queryCondition = "{\"id\":\"" + singleAccountingApplicationId + "\"}";
		
		// Goes through this class's own query, e.g. id "X" gives {"id":"X"}.
		List<SingleAccountingApplication> singleAccountingApplications = getSingleAccountingApplications(queryCondition);
		if (singleAccountingApplications.size() == 0) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "singleAccountingApplicationId found no single accounting application");
		}
		SingleAccountingApplication singleAccountingApplication = singleAccountingApplications.get(0);
		// The status is set on the retrieved object and then put back under the same id, so the
		// change is stored whatever the query returned.
		singleAccountingApplication.setStatus(status);
		storage.put(singleAccountingApplicationId, singleAccountingApplication);
		
	}
	 
}
