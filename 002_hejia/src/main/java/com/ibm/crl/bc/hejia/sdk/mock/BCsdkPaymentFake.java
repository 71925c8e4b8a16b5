/*
 * Keeps payment applications in an EntityStorage supplied by the caller, and records the
 * constructor's user name as the actor on logged operations. Submitting looks up the trade
 * contract through the SDK's contract proxy, builds a PENDING application addressed to the
 * contract's seller, and stores it under a random UUID. Queries turn a JSON condition into field
 * filters on the storage, and can then be narrowed to pending items that await one participant.
 * Confirm, reject and withdraw each move a PENDING application to a final status, clear its
 * to-action list and write it back. On a missing id they fail with 404, and on a non-pending
 * application with 409.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentApplication;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentRecord;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkPaymentFake implements PaymentProxy {

	/**
	 * Store of applications keyed by id. It is handed in by reference, so other holders of the
	 * same storage object see the puts made here.
	 */
	private EntityStorage<PaymentApplication> paymentStorage;
	/**
	 * User name from the constructor. It selects the contract proxy used for the lookup and is
	 * written as the actor of each SUBMIT, CONFIRM and REJECT operation.
	 */
	private String operator;
	
	public BCsdkPaymentFake(String userName,EntityStorage<PaymentApplication> paymentStorage) {
		this.operator = userName;
		this.paymentStorage = paymentStorage;
	}
	@Override
	public String submitPaymentApplication(String contractId, int paymentType, String[] paymentBackgroundIds,
			Currency paymentTotal, Double cashRatio, Double voucherRatio, String remarks) throws BlockchainException {
		//generate id for Payment, in fake, just use UUID
		String id = UUID.randomUUID().toString(); 
		// Every application created here starts at this fixed version string.
		String version = "0.1.0";
		
		
		//retrieve TradeContract
		ContractProxy contractProxy = SdkFactory.instance.getContractProxy(operator);
		// The contract id is spliced into a JSON query string. Only the first matching contract is
		// used below, and an empty result aborts with 400 before anything is stored.
		List<TradeContract> contracts = contractProxy.getTradeContracts("{\"contractId\":\"" + contractId + "\"}");
		if(contracts.size() == 0){
			throw new BlockchainException(400,"Cannot find corresponding contract");
		}
		
		//retrieve contract Participants
		Participant[] participants = contracts.get(0).getParticipants();
		
		
		//set other fields
		String submitTime = TimeConverter.getCurrentTimeInISOFormat();
		
		// New applications always begin PENDING, which is the only status that confirm, reject and
		// withdraw accept.
		int status = PaymentApplication.PaymentApplicationStatus.PENDING.getCode();
		
		
		//initialize PaymentApplication
		PaymentApplication pa = new PaymentApplication(id, version, contractId, participants,
				operator, submitTime, paymentType, paymentBackgroundIds, paymentTotal,
				cashRatio, voucherRatio, remarks, status);
		//set to-action participant
		for(Participant p:participants){
			// The list is cleared before each add, so exactly one seller is kept. With
			// participants buyer B1, seller S1 and seller S2 it ends as [S2]. With no seller it
			// keeps whatever the constructor put in it.
			if(Participant.Role.SELLER.getCode() == p.getRole()){
				pa.getToActionParticipants().clear();
				pa.getToActionParticipants().add(p.getId());
			}
		}
		
		// The submit is logged as the first operation. The operation list is replaced with a fresh
		// one so the history starts with exactly this entry.
		Operation operation = new Operation(operator,
				submitTime,Operation.Type.SUBMIT.getCode(),remarks);
		
		pa.setOperations(new ArrayList<Operation>());
		pa.getOperations().add(operation);
		// The last update time equals the submit time until a later confirm or reject moves it.
		pa.setLastUpdateTime(submitTime);
		
		// Stored only after every field is set, so a failed contract lookup leaves the storage
		// untouched.
		paymentStorage.put(id, pa);
		
		return id;
	}

	@Override
	public List<PaymentApplication> getPaymentApplications(String queryCondition) throws BlockchainException {
		// Only the keys id, contractId, status and toActionParticipantId are read; any other key
		// in the JSON has no effect.
		Map<String,String> conditions = JSONUtility.toMap(queryCondition);
		
		String id = conditions.get("id");
		String contractId = conditions.get("contractId");
		String status = conditions.get("status");
		String targetParticipantId = conditions.get("toActionParticipantId");
		
		List<PaymentApplication> result = new ArrayList<PaymentApplication>();
		Map<String,String> condition = new HashMap<String,String>();
		// Only keys that are present become storage filters, so leaving a key out means no
		// restriction on that field.
		if(id != null){
			condition.put("id", id);
		}
		if(contractId != null){
			condition.put("contractId", contractId);
		}
		if(status != null){
			condition.put("status", status);
		}
		result = paymentStorage.queryByFieldValue(condition);
		
		// This filter runs after the storage query because it tests membership in a list, not a
		// single field value.
		if(targetParticipantId != null){
			result = this.filterByActionParticipant(result, targetParticipantId);
		}
		return result;
	}
	
	/**
	 * Keeps only PENDING applications whose to-action list contains the given id. A non-pending
	 * match is dropped even when the query asked for its status.
	 */
	private List<PaymentApplication> filterByActionParticipant(List<PaymentApplication> input,String targetParticipantId){
		List<PaymentApplication> result = new ArrayList<PaymentApplication>();
		for(PaymentApplication o:input){
			if(o.getStatus() == PaymentApplication.PaymentApplicationStatus.PENDING.getCode()){
				if(o.getToActionParticipants().contains(targetParticipantId)){
					result.add(o);
				}
			}
		}
		return result;
	}

	@Override
	public void confirmPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		PaymentApplication pa = paymentStorage.get(paymentApplicationId);
		if(pa == null){
			throw new BlockchainException(404,"cannot find the PaymentApplication");
		}
		// Once the application has left PENDING it cannot be confirmed again, so a second confirm
		// of the same id fails with 409.
		if(pa.getStatus() != PaymentApplication.PaymentApplicationStatus.PENDING.getCode()){
			throw new BlockchainException(409,"this PaymentApplication does not need confirmation");
		}
		pa.setStatus(PaymentApplication.PaymentApplicationStatus.CONFIRMED.getCode());
		// No one is left to act after confirmation, so the seller no longer gets this application
		// from to-action queries.
		pa.getToActionParticipants().clear();
		String operationTime = TimeConverter.getCurrentTimeInISOFormat();
		Operation operation = new Operation(operator, operationTime, Operation.Type.CONFIRM.getCode(),remarks);
		pa.getOperations().add(operation);
		pa.setLastUpdateTime(operationTime);
		
		// Written back so storage holds the changed state whether get returned the stored instance
		// or a copy.
		paymentStorage.put(pa.getId(), pa);
		
	}

	@Override
	public void rejectPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		PaymentApplication pa = paymentStorage.get(paymentApplicationId);
		if(pa == null){
			throw new BlockchainException(404,"cannot find the PaymentApplication");
		}
		if(pa.getStatus() != PaymentApplication.PaymentApplicationStatus.PENDING.getCode()){
			throw new BlockchainException(409,"this PaymentApplication does not need confirmation");
		}
		// Same checks and bookkeeping as confirm, differing only in the REJECTED status and the
		// REJECT operation type.
		pa.setStatus(PaymentApplication.PaymentApplicationStatus.REJECTED.getCode());
		pa.getToActionParticipants().clear();
		String operationTime = TimeConverter.getCurrentTimeInISOFormat();
		Operation operation = new Operation(operator, operationTime, Operation.Type.REJECT.getCode(),remarks);
		pa.getOperations().add(operation);
		pa.setLastUpdateTime(operationTime);
		
		paymentStorage.put(pa.getId(), pa);
		
	}

	@Override
	public void withdrawPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		PaymentApplication pa = paymentStorage.get(paymentApplicationId);
		if(pa == null){
			throw new BlockchainException(404,"cannot find the PaymentApplication");
		}
		if(pa.getStatus() != PaymentApplication.PaymentApplicationStatus.PENDING.getCode()){
			throw new BlockchainException(409,"this PaymentApplication does not need confirmation");
		}
		// Only the status and the to-action list change here. No operation is appended and the
		// last update time is kept.
		pa.setStatus(PaymentApplication.PaymentApplicationStatus.WITHDRAWED.getCode());
		pa.getToActionParticipants().clear();
		
		paymentStorage.put(pa.getId(), pa);		
	}
	
	@Override
	public void changePaymentApplication(String paymentApplicationId, Currency paymentTotal, Double currencyRatio,
			Double commercialBillRatio, String remarks) throws BlockchainException {
		throw new BlockchainException(501,"PaymentApplicationChange function has not been implemented");
	}
	
	@Override
	public void rejectPaymentApplicationChange(String paymentApplicationChangeId, String remarks)
			throws BlockchainException {
	}
	@Override
	public List<PaymentApplication> getPaymentApplicationHistory(String condition) throws BlockchainException {
		return null;
	}
	
	@Override
	public String issuePaymentRecord(String paymentApplicationId, Currency currency, int paymentType,
			String paymentTime, Attachment[] attachments, String submitRemarks, String submitterId,
			BankAccountInfo payerBankAccount, BankAccountInfo payeeBankAccountInfo, String paymentVoucherId)
					throws BlockchainException {
		return null;
	}
	@Override
	public void confirmPaymentRecord(String PaymentRecordId, String reviewRemarks, String submitterId)
			throws BlockchainException {
	}
	@Override
	public void rejectPaymentRecord(String paymentRecordId, String reviewRemarks, String submitterId) throws BlockchainException {
	}
	@Override
	public void deletePaymentApplication(String paymentApplicationId, String submitterId) throws BlockchainException {
	}
	@Override
	public List<PaymentRecord> queryPaymentRecords(String queryerId, String condition) throws BlockchainException {
		return null;
	}	
}
