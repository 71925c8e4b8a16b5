/*
 * Stands in for the pre-accounting proxy, keeping pre-accountings in the EntityStorage passed to
 * the constructor and tagging changes with the operator id given there. submitPreAccounting
 * fetches each referenced single accounting application through SdkFactory and copies names from
 * the first one. It then has an inherited helper compute the total, checks that total against the
 * caller's, moves the applications to ALREADY_IN_PREACCOUNTING and stores the new entry. Later
 * calls find the entry by id: payPreAccounting adds up payments and moves the status forward, the
 * two update methods overwrite fields, and getPreAccountings filters by id, contract id and type.
 */
package com.ibm.crl.bc.hejia.sdk.mock.accounting;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.AccountingType;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingFinancingStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationStatus;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkPreAccountingFake extends BaseMockProxy implements PreAccountingProxy {

	private final EntityStorage<PreAccounting> storage;
	private final String operatorId;

	public BCsdkPreAccountingFake(EntityStorage<PreAccounting> storage, String operatorId) {
		this.storage = storage;
		this.operatorId = operatorId;
	}

	@Override
	public String submitPreAccounting(String accountingSerialNumber, String contractId,
			AccountingType preAccountingType, Currency totalAmount, String orderId, String buyerId, String sellerId,
			Goods[] goods, String[] singleAccountingApplicationIds, String notes, Property[] properties)
			throws BlockchainException {

		// A random id; nothing here checks the serial number for duplicates.
		String id = UUID.randomUUID().toString();

		// init fields
		Currency paidAmount = new Currency(0.00, totalAmount.getCurrencyType());
		// Financing starts empty, with no application or contract, until
		// updatePreAccountingFinancingStatus sets them.
		String financingApplicationId = null;
		String financingContractId = null;

		// The caller's totalAmount is not passed here: above, only its currency type seeds a zero
		// paidAmount, so it must not be null, and its value is compared with the computed sum
		// further down. A null properties array is replaced by an empty one.
		PreAccounting entity = new PreAccounting(id, accountingSerialNumber, contractId, preAccountingType, goods,
				orderId, buyerId, sellerId, null, paidAmount, PreAccountingFinancingStatus.FINANCING_NONE,
				financingApplicationId, financingContractId, singleAccountingApplicationIds, notes,
				new ArrayList<String>(), PreAccountingStatus.PENDING, null, null, new ArrayList<Operation>(),
				properties == null ? new Property[0] : properties);

		// add fields
		SingleAccountingApplication[] singleAccountingApplications = new SingleAccountingApplication[singleAccountingApplicationIds.length];
		String queryCondition = "";
		String contractName = null;
		String orderName = null;
		String buyerName = null;
		String sellerName = null;
		// With an empty id array this loop is skipped and all four names stay null.
		for (int i = 0; i < singleAccountingApplicationIds.length; i++) {
			// get singleAccountingApplication by id
			queryCondition = "{\"id\":\"" + singleAccountingApplicationIds[i] + "\"}";
			// Every id must match an existing application.
			List<SingleAccountingApplication> found = SdkFactory.getInstance()
					.getSingleAccountingApplicationProxy("admin").getSingleAccountingApplications(queryCondition);
			// Lookups use a proxy obtained for the "admin" operator, while the status changes
			// further down use this.operatorId.
			if (found.isEmpty()) {
				throw new BlockchainException(ErrorCode.BAD_REQUEST, "input single accounting application id ("
						+ singleAccountingApplicationIds[i] + ") not found any single accounting application");
			}
			// If the query returns several matches, only the first is used.
			singleAccountingApplications[i] = found.get(0);

			// add general parameters in pre-accounting entity
			if (i == 0) {
				// Names come from the first application only; later applications are not compared
				// with it.
				contractName = singleAccountingApplications[i].getContractName();
				orderName = singleAccountingApplications[i].getOrderName();
				buyerName = singleAccountingApplications[i].getBuyerName();
				sellerName = singleAccountingApplications[i].getSellerName();
			}
		}

		entity.setContractName(contractName);
		entity.setOrderName(orderName);
		entity.setBuyerName(buyerName);
		entity.setSellerName(sellerName);

		// calculate [total amount] and write to [entity]
		// calculate [single accounting application time range] and write to [entity]
		calAndAddTotalAmountAndSingleAccountingApplicationTimeRange(entity, singleAccountingApplications);
		

		// if ( input totalAmount NOT EQUALS TO calculation totalAmount) then throw
		// exception
		if (!entity.getTotalAmount().getAmount().equals(totalAmount.getAmount())) {
			// This check runs before any status change or store, so on a mismatch no application
			// has changed and nothing is saved. The amounts are compared with equals on the boxed
			// values, so an input of 100.0 against a computed 100.0 passes, while 100.0 against
			// 99.99 throws.
			throw new BlockchainException(ErrorCode.BAD_REQUEST,
					"pre-accounting total amount(" + totalAmount.getAmount()
							+ ") not equals to the sum amount of all singleAccountingApplications("
							+ entity.getTotalAmount().getAmount() + ")");
		}

		// change singleAccountingApplication status to ALREADY_IN_PREACCOUNTING
		for (String singleAccountingApplicationId : singleAccountingApplicationIds) {
			// This runs only after the total check has passed; if one status change throws, the
			// applications changed before it keep their new status and the pre-accounting is not
			// stored.
			SdkFactory.getInstance().getSingleAccountingApplicationProxy(this.operatorId)
					.changeSingleAccountingApplicationStatus(singleAccountingApplicationId,
							SingleAccountingApplicationStatus.ALREADY_IN_PREACCOUNTING);
		}

		// regist Operation
		entity.addOperation(new Operation(this.operatorId, TimeConverter.getCurrentTimeInISOFormat(), Operation.Type.SUBMIT,
				"submit pre-accounting, id is: " + id));

		// put entity to pre-accounting map for saving
		storage.put(id, entity);

		return id;
	}

	@Override
	public void updatePreAccountingFinancingStatus(String preAccountingId,
			PreAccountingFinancingStatus preAccountingFinancingStatus, String financingApplicationId,
			String financingContractId) throws BlockchainException {

		PreAccounting preAccounting = storage.get(preAccountingId);
		// An unknown id is reported as BAD_REQUEST here, where payPreAccounting reports NOT_FOUND;
		// otherwise all three values are overwritten with what is passed, and no Operation is
		// recorded.
		if (preAccounting == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST,
					"input pre-accounting id (" + preAccountingId + ") not found any pre-accounting");
		}

		// set input new preAccountingFinancingStatus
		preAccounting.setPreAccountingFinancingStatus(preAccountingFinancingStatus);
		// set input financingApplicationId
		preAccounting.setFinancingApplicationId(financingApplicationId);
		// set input financingContractId
		preAccounting.setFinancingContractId(financingContractId);
		// put pre-accounting to storage
		storage.put(preAccountingId, preAccounting);

	}

	@Override
	public void payPreAccounting(String preAccountingId, Currency amount, String paymentRecordId)
			throws BlockchainException {
		PreAccounting preAccounting = storage.get(preAccountingId);
		if (preAccounting == null) {
			throw new BlockchainException(ErrorCode.NOT_FOUND,
					"pre-accounting not found for input pre-accounting uuid: " + preAccountingId);
		} else {
			// set input new paidAmount
			Currency paidAmount = preAccounting.getPaidAmount();
			// Payments accumulate, summed as decimals. With a total of 100, paying 40 gives PAYING,
			// then 60 more gives 100 and COMPLETE_PAYMENT. Paying 70 after the first 40 gives 110
			// and throws, leaving the pre-accounting as it was.
			double paidAmountValue = BigDecimal.valueOf(paidAmount.getAmount())
					.add(BigDecimal.valueOf(amount.getAmount())).doubleValue();

			// if ( preAccounting paidamount < preAccounting totalamount ) then set its
			// status to PAYING
			// if else ( preAccounting paidamount == preAccounting totalamount ) then set
			// its status to COMPLETE_PAYMENT
			double totalAmountValue = preAccounting.getTotalAmount().getAmount();
			// The comparison is exact on doubles, which is why the BigDecimal sum above matters:
			// 0.1 already paid plus 0.2 becomes 0.3 and equals a 0.3 total, giving
			// COMPLETE_PAYMENT, while plain double addition would give 0.30000000000000004 and
			// throw.
			if (paidAmountValue < totalAmountValue) {
				preAccounting.setStatus(PreAccountingStatus.PAYING);
			} else if (paidAmountValue == totalAmountValue) {
				preAccounting.setStatus(PreAccountingStatus.COMPLETE_PAYMENT);
			} else {
				throw new BlockchainException(ErrorCode.BAD_REQUEST, "pre-accounting total amount(" + totalAmountValue
						+ ") lesser than the sum amount of all singleAccountingApplications(" + paidAmountValue + ")");
			}
			// add paymentRecordId to pre-accounting
			preAccounting.getPaymentRecordIds().add(paymentRecordId);
			// Changes the Currency taken from the entity, so its currency type carries over; the
			// paymentRecordId above is appended even if it is already in the list.
			paidAmount.setAmount(paidAmountValue);
			preAccounting.setPaidAmount(paidAmount);
			// Each successful payment adds one MODIFY operation by this class's operator.
			preAccounting.getOperations()
					.add(new Operation(operatorId, TimeConverter.getCurrentTimeInISOFormat(), Operation.Type.MODIFY, "pay for pre-accounting"));

			storage.put(preAccountingId, preAccounting);
		}

	}

	@Override
	public List<PreAccounting> getPreAccountings(String queryCondition) throws BlockchainException {
		try {
			List<PreAccounting> result = new ArrayList<PreAccounting>();
			// Only id, contractId and preAccountingType from the parsed JSON become filters, and
			// null or empty values are left out, so {"contractId":"c1"} filters on the contract
			// alone.
			PreAccounting preAccounting = JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition,
					PreAccounting.class);

			String id = preAccounting.getId();
			String contractId = preAccounting.getContractId();
			AccountingType type = preAccounting.getPreAccountingType();
			Map<String, String> qcMap = new HashMap<String, String>();

			if (id != null && !"".equals(id)) {
				qcMap.put("id", id);
			}
			if (contractId != null && !"".equals(contractId)) {
				qcMap.put("contractId", contractId);
			}
			if (type != null) {
				// The type is matched by its toString form.
				qcMap.put("preAccountingType", type.toString());
			}

			result = storage.queryByFieldValue(qcMap);
			return result;
		} catch (IOException e) {
			// A JSON parse failure is reported as SERVER_ERROR.
			throw new BlockchainException(ErrorCode.SERVER_ERROR, e);
		}
	}

	@Override
	public void withdrawPreAccounting(String preAccountingFormId, String notes) throws BlockchainException {
		// Always throws NOT_IMPLEMENTED, as confirmPreAccounting does.
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "pre-accounting not support for current version.");
	}

	@Override
	public void updatePreAccountingProperties(String id, Property[] properties) throws BlockchainException {

		PreAccounting preAccounting = storage.get(id);

		// An unknown id is reported as BAD_REQUEST.
		if (preAccounting == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST,
					"input pre-accounting id (" + id + ") not found any pre-accounting");
		}
		// Replaces the whole array; unlike submitPreAccounting, this method passes a null array to
		// the setter unchanged.
		preAccounting.setProperties(properties);
		storage.put(id, preAccounting);

	}

	@Override
	public void confirmPreAccounting(String preAccountingId, String remarks) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
	}

}
