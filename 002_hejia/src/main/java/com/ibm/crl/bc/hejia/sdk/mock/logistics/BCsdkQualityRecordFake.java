/*
 * Keeps quality records in an EntityStorage, keyed by random UUID strings. submitQualityRecord
 * first asks the order proxy from SdkFactory, for the same operatorId, whether the order exists.
 * It then builds the record, appends a SUBMIT operation and stores it. updateQualityRecord looks
 * the record up, overwrites the fields it is given, appends a MODIFY operation and puts the record
 * back. getQualityRecords turns a JSON condition into a map and hands it to the storage's
 * field-value query, and every operation entry carries the construction-time operatorId and the
 * current ISO time.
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
import com.ibm.crl.bc.hejia.sdk.logistics.QualityRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.QualityRecordProxy;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * In-memory QualityRecordProxy backed by an EntityStorage. All operations are logged under the
 * operatorId fixed at construction.
 */
public class BCsdkQualityRecordFake extends BaseMockProxy implements QualityRecordProxy {

	/**
	 * Holds every record this fake creates, keyed by the generated id; the caller supplies it and
	 * decides its lifetime.
	 */
	private final EntityStorage<QualityRecord> storage;
	/**
	 * Written as the actor of each Operation, and also used to fetch the order proxy for the
	 * existence check.
	 */
	private final String operatorId;

	public BCsdkQualityRecordFake(EntityStorage<QualityRecord> storage, String operatorId) {
		this.storage = storage;
		this.operatorId = operatorId;
	}

	@Override
	public String submitQualityRecord(String orderId, int qualityGrade, String inspector, String inspectionSite,
			String reportNo, String conclusion, String inspectionCriteria, String inspectionMethod, String remark,
			Property[] properties, Goods good, String inspectionTime, int inspectionStatus, Attachment[] attachments)
			throws BlockchainException {
		// The record must belong to an existing order.
		if (SdkFactory.instance.getOrderProxy(operatorId).getOrders("{\"id\":\"" + orderId + "\"}").size() == 0) {
			// An empty order list means the id is unknown, so the submission is refused with
			// BAD_REQUEST and nothing is stored.
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot find order with given id");
		}
		// A fresh random id on each call, so submitting identical data twice creates two separate
		// records.
		String id = UUID.randomUUID().toString();
		QualityRecord record = new QualityRecord(id, orderId, qualityGrade, inspector, inspectionSite, reportNo,
				conclusion, inspectionCriteria, inspectionMethod, remark, properties, good, inspectionTime,
				inspectionStatus, attachments, new ArrayList<Operation>());
		String time = TimeConverter.getCurrentTimeInISOFormat();
		// The operation list starts empty, so this SUBMIT entry is always the first one; its last
		// field is empty here, whereas updates pass updateBy.
		record.getOperations().add(new Operation(operatorId, time, Operation.Type.SUBMIT, ""));
		// The generated id is both the storage key and the return value, and updateQualityRecord
		// later needs it to find the record.
		storage.put(id, record);
		return id;
	}

	/**
	 * Partial update: only non-null arguments replace stored values; both ints are always set.
	 */
	@Override
	public void updateQualityRecord(String id, String orderId, String inspector, String inspectionSite,
			String reportNo, String conclusion, String inspectionCriteria, String inspectionMethod, String remark,
			Property[] properties, Goods good, String inspectionTime, int inspectionStatus, Attachment[] attachments,
			String updateBy) throws BlockchainException {
		QualityRecord record = storage.get(id);
		// An unknown id fails with NOT_FOUND before any field is touched.
		if (record == null) {
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found quality record by UUID: " + id);
		}
		if (orderId != null) record.setOrderId(orderId);
		if (inspector != null) record.setInspector(inspector);
		if (inspectionSite != null) record.setInspectionSite(inspectionSite);
		if (reportNo != null) record.setReportNo(reportNo);
		if (conclusion != null) record.setConclusion(conclusion);
		if (inspectionCriteria != null) record.setInspectionCriteria(inspectionCriteria);
		if (inspectionMethod != null) record.setInspectionMethod(inspectionMethod);
		if (remark != null) record.setRemark(remark);
		if (properties != null) record.setProperties(properties);
		if (good != null) record.setGood(good);
		if (inspectionTime != null) record.setInspectionTime(inspectionTime);
		// An int cannot be null, so inspectionStatus is always overwritten, and passing 0 sets it
		// to 0 instead of keeping the old value; qualityGrade is not a parameter and keeps its
		// submitted value.
		record.setInspectionStatus(inspectionStatus);
		if (attachments != null) record.setAttachments(attachments);
		String time = TimeConverter.getCurrentTimeInISOFormat();
		// Each update appends one MODIFY entry with updateBy as its last field, so the list grows
		// by one per call, even when every field argument is null.
		record.getOperations().add(new Operation(operatorId, time, Operation.Type.MODIFY, updateBy));
		storage.put(id, record);
	}

	/**
	 * queryCondition is a flat JSON object of field values, e.g. {"orderId":"o1"}.
	 */
	@Override
	public List<QualityRecord> getQualityRecords(String queryCondition) throws BlockchainException {
		// All matching is done by EntityStorage.queryByFieldValue on the map that JSONUtility
		// builds from the condition string.
		return storage.queryByFieldValue(JSONUtility.toMap(queryCondition));
	}
}
