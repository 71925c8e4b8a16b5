/*
 * Serves logistics records without a ledger, from an EntityStorage. Submit checks that the order
 * exists through the order proxy from SdkFactory, builds the record with a random UUID and a
 * one-entry operation log, and stores it. Update edits the stored record in place and logs a
 * MODIFY entry. Queries turn a JSON condition into a field map for the storage. The storage
 * instance is shared state, so records submitted here are visible to any other object holding the
 * same EntityStorage.
 */
package com.ibm.crl.bc.hejia.sdk.mock.logistics;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.logistics.LogisticsRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.LogisticsRecordProxy;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * In-memory LogisticsRecordProxy backed by an EntityStorage. All operations are logged under the
 * operatorId fixed at construction.
 */
public class BCsdkLogisticsRecordFake extends BaseMockProxy implements LogisticsRecordProxy {

	private final EntityStorage<LogisticsRecord> storage;
	private final String operatorId;

	public BCsdkLogisticsRecordFake(EntityStorage<LogisticsRecord> storage, String operatorId) {
		this.storage = storage;
		this.operatorId = operatorId;
	}

	/**
	 * Looks up the order through SdkFactory.instance using this fake's operatorId, with a
	 * condition built by concatenation: orderId o1 gives {"id":"o1"}. Zero matches raise
	 * BAD_REQUEST before any id is made or anything is stored.
	 */
	@Override
	public String submitLogisticsRecord(String orderId, String sendingSite, String sendingContact, String deliverySite,
			String receiver, LogisticsRecord.PrecedenceType precedenceType, String transportData, String vehicleNo,
			String driverName, String driverPhone, String sendingDate, String receivingDate, String status,
			Property[] properties, Goods[] goods, String remark, Attachment[] attachments) throws BlockchainException {
		// The record must belong to an existing order.
		if (SdkFactory.instance.getOrderProxy(operatorId).getOrders("{\"id\":\"" + orderId + "\"}").size() == 0) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot find order with given id");
		}
		// The random UUID serves as both the record id and the storage key, so each submit creates
		// a new entry.
		String id = UUID.randomUUID().toString();
		// A fresh ArrayList is passed for operations so that the SUBMIT entry can be appended
		// right afterwards.
		LogisticsRecord record = new LogisticsRecord(id, orderId, sendingSite, sendingContact, deliverySite, receiver,
				precedenceType, transportData, vehicleNo, driverName, driverPhone, sendingDate, receivingDate, status,
				properties, goods, remark, attachments, new ArrayList<Operation>());
		String time = TimeConverter.getCurrentTimeInISOFormat();
		// The last Operation argument is empty on submit, while update passes updatedBy in that
		// position.
		record.getOperations().add(new Operation(operatorId, time, Operation.Type.SUBMIT, ""));
		storage.put(id, record);
		return id;
	}

	/**
	 * Partial update: only non-null arguments replace stored values.
	 */
	@Override
	public void updateLogisticsRecord(String id, String orderId, String sendingSite, String sendingContact,
			String deliverySite, String receiver, LogisticsRecord.PrecedenceType precedenceType, String transportData,
			String vehicleNo, String driverName, String driverPhone, String sendingDate, String receivingDate,
			String status, Property[] properties, Goods[] goods, String remark, Attachment[] attachments,
			String updatedBy) throws BlockchainException {
		// A missing id raises NOT_FOUND before any field changes.
		LogisticsRecord record = storage.get(id);
		if (record == null) {
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found logistics record by UUID: " + id);
		}
		// A field cannot be reset to null through this method; for example, passing remark as null
		// leaves the old remark in place.
		if (orderId != null) record.setOrderId(orderId);
		if (sendingSite != null) record.setSendingSite(sendingSite);
		if (sendingContact != null) record.setSendingContact(sendingContact);
		if (deliverySite != null) record.setDeliverySite(deliverySite);
		if (receiver != null) record.setReceiver(receiver);
		if (precedenceType != null) record.setPrecedenceType(precedenceType);
		if (transportData != null) record.setTransportData(transportData);
		if (vehicleNo != null) record.setVehicleNo(vehicleNo);
		if (driverName != null) record.setDriverName(driverName);
		if (driverPhone != null) record.setDriverPhone(driverPhone);
		if (sendingDate != null) record.setSendingDate(sendingDate);
		if (receivingDate != null) record.setReceivingDate(receivingDate);
		if (status != null) record.setStatus(status);
		if (properties != null) record.setProperties(properties);
		if (goods != null) record.setGoods(goods);
		if (remark != null) record.setRemark(remark);
		if (attachments != null) record.setAttachments(attachments);
		String time = TimeConverter.getCurrentTimeInISOFormat();
		// The entry is logged under this fake's operatorId; updatedBy only fills the last
		// Operation argument.
		record.getOperations().add(new Operation(operatorId, time, Operation.Type.MODIFY, updatedBy));
		// Puts the edited record back under the same id after changing it in place.
		storage.put(id, record);
	}

	/**
	 * queryCondition is a flat JSON object of field values, e.g. {"orderId":"o1"}.
	 */
	@Override
	public List<LogisticsRecord> getLogisticsRecords(String queryCondition) throws BlockchainException {
		// Parses the condition with JSONUtility.toMap and lets the storage match records by field
		// values.
		return storage.queryByFieldValue(JSONUtility.toMap(queryCondition));
	}
}
