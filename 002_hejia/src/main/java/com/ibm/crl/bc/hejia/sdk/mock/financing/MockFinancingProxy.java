/*
 * Keeps financing requests, financing contracts, executions and transfer records in EntityStorage
 * maps and moves them through their status changes for one operator, adding an Operation with the
 * operator ID and an ISO timestamp to the history of each entity it changes. A request is built
 * from the participants of an existing trade contract, then confirmed or rejected. A contract
 * copies the request's participants and links back to the request. Confirming the contract
 * finishes the request and creates the execution, keyed by the contract ID, that every loan and
 * repayment method needs. Loan and repayment transfers are appended to that execution, and
 * confirming them keeps a running total that is compared with the contract's financing amount to
 * mark the phase FINISHED. A confirmed loan also produces an income-to-outlay transfer in the
 * operator's capital account.
 */
package com.ibm.crl.bc.hejia.sdk.mock.financing;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccount;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccount;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TradeContextType;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordBankStatus;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordStatus;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordType;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.financing.ContractStatus;
import com.ibm.crl.bc.hejia.sdk.financing.EffectiveStatus;
import com.ibm.crl.bc.hejia.sdk.financing.FinContractParticipant;
import com.ibm.crl.bc.hejia.sdk.financing.FinExecutionStatus;
import com.ibm.crl.bc.hejia.sdk.financing.FinRequestParticipant;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingContract;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingExecution;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingIntention;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingProxy;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingRequest;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingTerm;
import com.ibm.crl.bc.hejia.sdk.financing.ParticipantPermission;
import com.ibm.crl.bc.hejia.sdk.financing.ParticipantRole;
import com.ibm.crl.bc.hejia.sdk.financing.PublicStatus;
import com.ibm.crl.bc.hejia.sdk.financing.RepaymentDetail;
import com.ibm.crl.bc.hejia.sdk.financing.RepaymentMethod;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All writes are attributed to the single operator given at construction. The storages are held by
 * reference, so proxies built over the same FinancingEntityStorage and transfer storage work on
 * the same storage objects.
 */
public class MockFinancingProxy extends BaseMockProxy implements FinancingProxy {
	/**
	 * Stored as the operator on every Operation created here, and passed to SdkFactory to obtain
	 * the contract and capital-account proxies.
	 */
	private String operatorID;
	/**
	 * Requests keyed by the UUID that createRequest returns.
	 */
	private EntityStorage<FinancingRequest> frStorage;
	/**
	 * Contracts keyed by the UUID that createContract returns.
	 */
	private EntityStorage<FinancingContract> fcStorage;
	/**
	 * Executions are keyed by financing contract ID rather than an ID of their own, so every loan
	 * and repayment method finds them with the contract ID.
	 */
	private EntityStorage<FinancingExecution> feStorage;
	/**
	 * Loan, repayment and release transfers keyed by their own UUIDs; executions refer to them
	 * through ID arrays.
	 */
	private EntityStorage<TransferRecord> trStorage;
	/**
	 * Stamped as applicant or submitter org and matched against participant org IDs.
	 */
	private String operatorOrgID;
	public MockFinancingProxy(String userName, FinancingEntityStorage financingStorage, EntityStorage<TransferRecord> trStorage) throws BlockchainException {
		this.operatorID = userName;
		this.frStorage = financingStorage.financingRequestStorage;
		this.fcStorage = financingStorage.financingContractStorage;
		this.feStorage = financingStorage.financingExecutionStorage;
		// The organisation ID is the same string as the user name, so comparisons against
		// operatorID in createContract and against operatorOrgID elsewhere give the same result.
		this.operatorOrgID=this.operatorID;
		this.trStorage = trStorage;
	}

	/**
	 * Builds a request in TO_BE_CONFIRMED and NON_PUBLIC state with a single SUBMIT operation that
	 * carries the remarks, stores it under a fresh UUID and returns that UUID.
	 */
	@Override
	public String createRequest(String financingType, TradeContext[] tradeContext, String tradeContractID, String tradeOverview,
			Currency tradeAmount, Currency financingAmount, Currency fee, String intention, Double financingRate, Double overdueRate,
			String lendingDate, String repaymentDate, Boolean prepaymentAllowed, RepaymentMethod repaymentMethod, Attachment[] attachments,
			Property[] properties, String remarks, String effectiveBiddingTime) throws BlockchainException {
		String id = UUID.randomUUID().toString();
		FinancingRequest fr = new FinancingRequest()
				.setId(id)
				.setFinancingType(financingType)
				.setTradeContext(tradeContext)
				.setTradeContractId(tradeContractID)
				.setTradeOverview(tradeOverview)
				.setTradeAmount(tradeAmount)
				.setFinancingAmount(financingAmount)
				.setFee(fee)
				.setIntention(intention)
				.setFinancingRate(financingRate)
				.setOverdueRate(overdueRate)
				.setLendingDate(lendingDate)
				.setRepaymentDate(repaymentDate)
				.setPrepaymentAllowed(prepaymentAllowed)
				.setRepaymentMethod(repaymentMethod)
				.setAttachments(attachments)
				.setProperties(properties)
				.setApplicantOrgId(this.operatorOrgID);
		
		// Participants come from the trade contract, so tradeContractID must name a contract this
		// operator can query; only the first result of the contractId query is used.
		ContractProxy contractProxy = SdkFactory.instance.getContractProxy(this.operatorID);
		TradeContract contract = contractProxy.getTradeContracts("{\"contractId\":\"" + tradeContractID + "\"}").get(0);
		// The array has one slot per trade-contract participant, in the same order.
		FinRequestParticipant[] fps = new FinRequestParticipant[contract.getParticipants().length];
		for (int i=0; i<contract.getParticipants().length; ++i) {
			Participant p = contract.getParticipants()[i];
			FinRequestParticipant fp = new FinRequestParticipant();
			fp.setOrgId(p.getId());
			fp.setName(p.getName());
			// SELLER maps to SELLER and every other trade role, including a null role, maps to
			// BUYER.
			if (Participant.Role.SELLER.equals(p.getRole())) {
				fp.setRole(ParticipantRole.SELLER);
			} else {
				fp.setRole(ParticipantRole.BUYER);
			}
			fps[i]=fp;
		}
		fr.setParticipants(fps);
		// One timestamp serves as both the submit operation time and the application time, so the
		// two match on every new request.
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setRemarks(remarks)
				.setTime(appTime);
		fr.setOperations(new Operation[] {o});
		fr.setApplicationTime(appTime);
		// Only confirmRequest and rejectRequest check this status, and they accept nothing else.
		fr.setEffectiveStatus(EffectiveStatus.TO_BE_CONFIRMED);
		fr.setPublicStatus(PublicStatus.NON_PUBLIC);
		this.frStorage.put(id, fr);
		
		return id;
	}

	/**
	 * Moves a request from TO_BE_CONFIRMED to CONFIRMED and logs a CONFIRM operation; any other
	 * current status raises CONFILICT before anything changes.
	 */
	@Override
	public void confirmRequest(String financingRequestID, String remarks) throws BlockchainException {
		FinancingRequest fr = this.frStorage.get(financingRequestID);
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + financingRequestID + "] not found!");
		if (fr.getEffectiveStatus()!=EffectiveStatus.TO_BE_CONFIRMED) {
			throw new BlockchainException(ErrorCode.CONFILICT, "Financing request ID [" + financingRequestID + "] is not TO_BE_CONFIRMED.");
		}
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.CONFIRM)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		// The history is append-only: the stored array is copied into a list, the new entry goes
		// at the end and a new array is set back, so earlier entries keep their order.
		// Arrays.asList needs a non-null array, which createRequest provides with its SUBMIT
		// entry.
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fr.getOperations()));
		operations.add(o);
		fr.setOperations(operations.toArray(new Operation[operations.size()]));
		fr.setEffectiveStatus(EffectiveStatus.CONFIRMED);
		this.frStorage.put(financingRequestID, fr);		
	}

	/**
	 * Same precondition as confirmRequest, but ends in REJECTED and logs a REJECT operation.
	 */
	@Override
	public void rejectRequest(String financingRequestID, String remarks) throws BlockchainException {
		FinancingRequest fr = this.frStorage.get(financingRequestID);
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + financingRequestID + "] not found!");
		if (fr.getEffectiveStatus()!=EffectiveStatus.TO_BE_CONFIRMED) {
			throw new BlockchainException(ErrorCode.CONFILICT, "Financing request ID [" + financingRequestID + "] is not TO_BE_CONFIRMED.");
		}
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.REJECT)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fr.getOperations()));
		operations.add(o);
		fr.setOperations(operations.toArray(new Operation[operations.size()]));
		fr.setEffectiveStatus(EffectiveStatus.REJECTED);
		this.frStorage.put(financingRequestID, fr);		
	}

	@Override
	public void cancelRequest(String financingRequestID, String remarks) throws BlockchainException {
	}

	/**
	 * Makes the request visible to financing institutions by setting PUBLIC_TO_FIN_INST and logs a
	 * CONFIRM operation. The effective status is neither checked nor changed, so this works from
	 * any state.
	 */
	@Override
	public void discloseRequest(String financingRequestID, String remarks) throws BlockchainException {
		FinancingRequest fr = this.frStorage.get(financingRequestID);
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + financingRequestID + "] not found!");
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.CONFIRM)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fr.getOperations()));
		operations.add(o);
		fr.setOperations(operations.toArray(new Operation[operations.size()]));
		fr.setPublicStatus(PublicStatus.PUBLIC_TO_FIN_INST);
		this.frStorage.put(financingRequestID, fr);		
		
	}

	/**
	 * Counterpart of discloseRequest: sets visibility back to NON_PUBLIC and logs a REJECT
	 * operation, with no status check.
	 */
	@Override
	public void closeRequest(String financingRequestID, String remarks) throws BlockchainException {
		FinancingRequest fr = this.frStorage.get(financingRequestID);
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + financingRequestID + "] not found!");
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.REJECT)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fr.getOperations()));
		operations.add(o);
		fr.setOperations(operations.toArray(new Operation[operations.size()]));
		fr.setPublicStatus(PublicStatus.NON_PUBLIC);
		this.frStorage.put(financingRequestID, fr);		
	}

	@Override
	public FinancingRequest getRequestById(String financingRequestID) throws BlockchainException {
		return this.frStorage.get(financingRequestID);
	}

	/**
	 * queryCondition is a JSON object turned into a string map. FinancingRequestFilter decides
	 * which stored requests match, and the array keeps the order the storage query returns.
	 */
	@Override
	public FinancingRequest[] getRequests(String queryCondition) throws BlockchainException {
		Map<String, String> conditions = JSONUtility.toMap(queryCondition);
		FinancingRequestFilter filter = new FinancingRequestFilter(conditions);
		List<FinancingRequest> requests = this.frStorage.query(filter);
		return requests.toArray(new FinancingRequest[requests.size()]);
	}

	@Override
	public String createIntention(String financingRequestID, String description, Currency financingAmount, Currency fee,
			Double financingRate, Double overdueRate, String lendingDate, String repaymentDate, Boolean prepaymentAllowed,
			RepaymentMethod repaymentMethod, String repaymentPlan, String effectiveTime, Property[] properties)
			throws BlockchainException {
		return null;
	}

	@Override
	public void cancelIntention(String financingIntentionID, String remarks) throws BlockchainException {
	}

	@Override
	public void updateIntention(String financingIntentionID, String description, Currency financingAmount, Currency fee,
			Double financingRate, Double overdueRate, String lendingDate, String repaymentDate, Boolean prepaymentAllowed,
			RepaymentMethod repaymentMethod, String repaymentPlan, String effectiveTime, Property[] properties)
			throws BlockchainException {
	}

	@Override
	public FinancingIntention getIntentionById(String financingIntentionID) throws BlockchainException {
		return null;
	}

	@Override
	public FinancingIntention[] getIntentions(String queryCondition) throws BlockchainException {
		return null;
	}

	@Override
	public FinancingIntention[] getIntentionsByFinRequest(String financingRequestID) throws BlockchainException {
		return null;
	}

	@Override
	public void selectIntention(String financingIntentionID, String remarks) throws BlockchainException {
	}

	@Override
	public void unselectIntention(String financingIntentionID, String remarks) throws BlockchainException {
	}

	/**
	 * Creates a TO_BE_CONFIRMED contract for an existing request. Its participants are the
	 * request's participants plus one financing institution. The request is then linked to the new
	 * contract, and the contract's UUID is returned.
	 */
	@Override
	public String createContract(String serial, String financingType, String name, String description,
			String financingRequestID, String finInstID,
			TradeContext[] tradeContext, String tradeContractID, FinancingTerm[] terms,
			String intention, Currency financingAmount, Currency fee, Double financingRate, Double overdueRate,
			String lendingDate, String repaymentDate, Boolean prepaymentAllowed,
			RepaymentMethod repaymentMethod, String repaymentPlan, Attachment[] attachments,
			String effectiveTime, String remarks, Property[] properties)
			throws BlockchainException {
		String id = UUID.randomUUID().toString();
		FinancingContract fc = new FinancingContract().setId(id)
			.setSerial(serial)
			.setFinancingType(financingType)
			.setName(name)
			.setDescription(description)
			.setFinancingRequestId(financingRequestID)
			.setTradeContext(tradeContext)
			.setTradeContractId(tradeContractID)
			.setTerms(terms)
			.setIntention(intention)
			.setFinancingAmount(financingAmount)
			.setFee(fee)
			.setFinancingRate(financingRate)
			.setOverdueRate(overdueRate)
			.setLendingDate(lendingDate)
			.setRepaymentDate(repaymentDate)
			.setPrepaymentAllowed(prepaymentAllowed)
			.setRepaymentMethod(repaymentMethod)
			.setRepaymentPlan(repaymentPlan)
			.setAttachments(attachments)
			.setEffectiveTime(effectiveTime)
			.setRemarks(remarks)
			.setProperties(properties)
			.setApplicantOrgId(this.operatorOrgID);
		
		// The contract object is built before this lookup, but nothing is stored until the request
		// is found, so a missing request leaves no contract behind.
		FinancingRequest fr = this.frStorage.get(financingRequestID);
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + financingRequestID + "] not found!");
		FinRequestParticipant[] frParticipants = fr.getParticipants();
		// The array has one slot more than the request has participants, and the last slot holds
		// the financing institution. For example, a seller-and-buyer request gives a three-element
		// array with FIN_INST at index 2.
		FinContractParticipant[] participants = new FinContractParticipant[frParticipants.length + 1];
		for (int i=0; i<frParticipants.length; ++i) {
			FinRequestParticipant frp = frParticipants[i];
			participants[i] = new FinContractParticipant()
				.setOrgId(frp.getOrgId())
				.setName(frp.getName())
				.setRole(frp.getRole());
			// Only the operator's own organisation gets ALLOWED; every other copied participant
			// gets NOT_ALLOWED.
			if (frp.getOrgId().equals(this.operatorID)) {
				participants[i].setPermission(ParticipantPermission.ALLOWED);
			} else {
				participants[i].setPermission(ParticipantPermission.NOT_ALLOWED);
			}
		}
		// The financing institution is the org passed as finInstID, always with ALLOWED
		// permission, and it is placed last, where confirmContract looks for it.
		participants[frParticipants.length] = new FinContractParticipant()
				.setOrgId(finInstID)
				.setName("钱多多金融公司")
				.setRole(ParticipantRole.FIN_INST)
				.setPermission(ParticipantPermission.ALLOWED);
		fc.setParticipants(participants);
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setRemarks(remarks)
				.setTime(appTime);
		fc.setOperations(new Operation[] {o});
		fc.setApplicationTime(appTime);
		// confirmContract and rejectContract accept only this state.
		fc.setStatus(ContractStatus.TO_BE_CONFIRMED);
		
		this.fcStorage.put(id, fc);
		
		// Update FinRequest.financingContractId
		fr.setFinancingContractId(id);
		// The request points at the latest contract made for it, so a second createContract for
		// the same request replaces the earlier link.
		this.frStorage.put(financingRequestID, fr);
		
		return id;
	}

	/**
	 * Accepts only a TO_BE_CONFIRMED contract. It logs CONFIRM, marks the contract CONFIRMED,
	 * closes the originating request as FINISHED and NON_PUBLIC, and creates the execution that
	 * loan and repayment methods need.
	 */
	@Override
	public void confirmContract(String financingContractID, String remarks) throws BlockchainException {
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract ID [" + financingContractID + "] not found!");
		if (fc.getStatus()!=ContractStatus.TO_BE_CONFIRMED) {
			throw new BlockchainException(ErrorCode.CONFILICT, "Financing contract [" + financingContractID + "] is not TO_BE_CONFIRMED.");
		}
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.CONFIRM)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fc.getOperations()));
		operations.add(o);
		fc.setOperations(operations.toArray(new Operation[operations.size()]));
		fc.setStatus(ContractStatus.CONFIRMED);
		
		// Update FinancingRequest status
		FinancingRequest fr = this.frStorage.get(fc.getFinancingRequestId());
		if (fr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing request ID [" + fc.getFinancingRequestId() + "] not found!");
		// The request is finished as soon as its contract is confirmed, whatever its effective
		// status was before.
		fr.setEffectiveStatus(EffectiveStatus.FINISHED);
		fr.setPublicStatus(PublicStatus.NON_PUBLIC);
		this.frStorage.put(fr.getId(), fr);
		
		// Create Execution
		String lenderOrgID = "";
		// The borrower is the org that created the contract, taken from applicantOrgId rather than
		// from the participant list.
		String borrowerOrgID = fc.getApplicantOrgId();
		// The lender is the first FIN_INST participant in array order; createContract adds exactly
		// one, at the end.
		for (FinContractParticipant participant : fc.getParticipants()) {
			if (participant.getRole()==ParticipantRole.FIN_INST) {
				lenderOrgID = participant.getOrgId();
				break;
			}
		}
		// Both statuses start at NOT_STARTED and both record-ID arrays start empty, because the
		// loan and repayment methods copy these arrays through Arrays.asList. The loan amount and
		// total principal paid stay unset, and the confirm methods take that as the start of their
		// running totals.
		FinancingExecution fe = new FinancingExecution().setFinancingContractId(financingContractID)
				.setLenderOrgId(lenderOrgID)
				.setBorrowerOrgId(borrowerOrgID)
				.setLoanStatus(FinExecutionStatus.NOT_STARTED)
				.setRepaymentStatus(FinExecutionStatus.NOT_STARTED)
				.setLoanRecordId(new String[]{})
				.setRepaymentRecordId(new String[]{});
		// Because the status check rejects a second confirmation, this path never overwrites an
		// existing execution.
		this.feStorage.put(financingContractID, fe);
		
		this.fcStorage.put(financingContractID, fc);		
	}

	/**
	 * Moves a TO_BE_CONFIRMED contract to REJECTED with a REJECT operation; no execution is
	 * created and the originating request is left as it was.
	 */
	@Override
	public void rejectContract(String financingContractID, String remarks) throws BlockchainException {
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract ID [" + financingContractID + "] not found!");
		if (fc.getStatus()!=ContractStatus.TO_BE_CONFIRMED) {
			throw new BlockchainException(ErrorCode.CONFILICT, "Financing contract [" + financingContractID + "] is not TO_BE_CONFIRMED.");
		}
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.REJECT)
				.setRemarks(remarks)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fc.getOperations()));
		operations.add(o);
		fc.setOperations(operations.toArray(new Operation[operations.size()]));
		fc.setStatus(ContractStatus.REJECTED);
		
		this.fcStorage.put(financingContractID, fc);		
	}

	/**
	 * Sets the name and bank account of the first participant whose org matches the operator's. If
	 * the operator is not a participant, only the MODIFY operation, which carries no remarks, is
	 * added. The contract status is not checked.
	 */
	@Override
	public void updateContractParticipant(String financingContractID, String name, BankAccountInfo bankAccountInfo) throws BlockchainException {
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract ID [" + financingContractID + "] not found!");
		String opOrgID = this.operatorOrgID; 
		for (FinContractParticipant participant : fc.getParticipants()) {
			if (participant.getOrgId().equals(opOrgID)) {
				participant.setName(name);
				participant.setBankAccountInfo(bankAccountInfo);
				break;
			}
		}
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.MODIFY)
				.setTime(TimeConverter.toISO(System.currentTimeMillis()));
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(fc.getOperations()));
		operations.add(o);
		fc.setOperations(operations.toArray(new Operation[operations.size()]));
		
		this.fcStorage.put(financingContractID, fc);
	}

	@Override
	public FinancingContract getContractById(String financingContractID) throws BlockchainException {
		return this.fcStorage.get(financingContractID);
	}

	/**
	 * Same JSON-to-filter approach as getRequests, applied to contracts.
	 */
	@Override
	public FinancingContract[] getContracts(String queryCondition) throws BlockchainException {
		Map<String, String> conditions = JSONUtility.toMap(queryCondition);
		FinancingContractFilter filter = new FinancingContractFilter(conditions);
		List<FinancingContract> contracts = this.fcStorage.query(filter);
		return contracts.toArray(new FinancingContract[contracts.size()]);
	}

	/**
	 * Executions exist only after confirmContract, so a contract that was never confirmed has none
	 * under its ID.
	 */
	@Override
	public FinancingExecution getExecutionByContractID(String financingContractID) throws BlockchainException {
		return this.feStorage.get(financingContractID);
	}

	/**
	 * Same JSON-to-filter approach as getRequests, applied to executions.
	 */
	@Override
	public FinancingExecution[] getExecutions(String queryCondition) throws BlockchainException {
		Map<String, String> conditions = JSONUtility.toMap(queryCondition);
		FinancingExecutionFilter filter = new FinancingExecutionFilter(conditions);
		List<FinancingExecution> executions = this.feStorage.query(filter);
		return executions.toArray(new FinancingExecution[executions.size()]);
	}

	/**
	 * Sets the repayment status to TERMINATED whatever its current value; the loan status is not
	 * touched.
	 */
	@Override
	public void terminateRepayment(String financingContractID, String remarks) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");
		fe.setRepaymentStatus(FinExecutionStatus.TERMINATED);
	}

	/**
	 * Records a loan payment as an EXTERNAL_TO_INCOME transfer, TO_BE_CONFIRMED with bank status
	 * TO_BE_RECONCILED, and returns its ID. The execution must already exist, so confirmContract
	 * has to run first.
	 */
	@Override
	public String createLoanRecord(String financingContractID, String serial, Currency amount, String time, String payerOrgID,
			BankAccountInfo payerBankAccountInfo, String payeeOrgID, BankAccountInfo payeeBankAccountInfo, Attachment[] attachments,
			String remarks) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		String trID = UUID.randomUUID().toString();
		TransferRecord tr = new TransferRecord().setId(trID)
				.setSerial(serial)
				.setSubmitterOrgId(this.operatorOrgID)
				.setAmount(amount)
				.setTime(time)
				.setPayerOrgId(payerOrgID)
				.setPayerBankAccountInfo(payerBankAccountInfo)
				.setPayeeOrgId(payeeOrgID)
				.setPayeeBankAccountInfo(payeeBankAccountInfo)
				.setAttachments(attachments)
				.setRemarks(remarks)
				.setBankTransferRecordId(new String[]{});
		tr.setType(TransferRecordType.EXTERNAL_TO_INCOME);
		// The single FIN_CONTRACT trade context ties the transfer to the contract, and
		// createReleaseLoanTransferRecord copies it onto the internal transfer it files.
		tr.setTradeContext(new TradeContext[]{new TradeContext(TradeContextType.FIN_CONTRACT, financingContractID)});
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setRemarks(remarks)
				.setTime(appTime);
		tr.setOperations(new Operation[] {o});
		tr.setStatus(TransferRecordStatus.TO_BE_CONFIRMED);
		tr.setBankStatus(TransferRecordBankStatus.TO_BE_RECONCILED);
		this.trStorage.put(tr.getId(), tr);

		// The new ID goes at the end of loanRecordId, and getLoanRecords returns records in this
		// order.
		ArrayList<String> loanRecordIDs = new ArrayList<String>();
		loanRecordIDs.addAll(Arrays.asList(fe.getLoanRecordId()));
		loanRecordIDs.add(trID);
		fe.setLoanRecordId(loanRecordIDs.toArray(new String[loanRecordIDs.size()]));
		// Only the first loan record moves the loan from NOT_STARTED to PAYING; later records
		// leave PAYING or FINISHED as they are.
		if (fe.getLoanStatus()==FinExecutionStatus.NOT_STARTED) {
			fe.setLoanStatus(FinExecutionStatus.PAYING);
		}
		this.feStorage.put(fe.getFinancingContractId(), fe);

		// Update contract status
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract [" + financingContractID + "] not found!");
		// A CONFIRMED contract becomes EXECUTING on its first loan record. The contract is written
		// back only when its status changes.
		if (fc.getStatus()==ContractStatus.CONFIRMED) {
			fc.setStatus(ContractStatus.EXECUTING);
			this.fcStorage.put(fc.getId(), fc);
		}

		return trID;
	}

	/**
	 * Confirms a loan transfer and adds its amount to the execution's loan total. Once that total
	 * reaches the contract's financing amount, the loan is marked FINISHED. The method then files
	 * the internal release transfer.
	 */
	@Override
	public void confirmLoanRecord(String financingContractID, String transferRecordID) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		TransferRecord tr = this.trStorage.get(transferRecordID);
		if (tr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Transfer record [" + transferRecordID + "] not found!");
		// Only transfers the bank has settled may be confirmed and moved on; any other bank status
		// is rejected as a bad request before anything is written.
		if (tr.getBankStatus() != TransferRecordBankStatus.SUCCEEDED) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "BankStatus of transfer record [" + tr.getId() + "] should be SUCCEEDED");
		}
		// The CONFIRM operation carries no remarks; its timestamp is the confirmation time.
		tr.setStatus(TransferRecordStatus.CONFIRMED);
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.CONFIRM)
				.setTime(appTime);
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(tr.getOperations()));
		operations.add(o);
		tr.setOperations(operations.toArray(new Operation[operations.size()]));
		this.trStorage.put(tr.getId(), tr);

		Currency sumAmount = fe.getLoanAmount();
		// The first confirmed transfer seeds the running total with a copy of its amount; later
		// confirmations add to that total.
		if (sumAmount == null) {
			sumAmount = new Currency(tr.getAmount().getAmount(), tr.getAmount().getType());
		} else {
			// The total is changed in place on the Currency the execution already holds. Its
			// currency type stays that of the first confirmed transfer, and later amounts are
			// added without comparing types.
			sumAmount.setAmount(sumAmount.getAmount()+tr.getAmount().getAmount());
		}
		fe.setLoanAmount(sumAmount);
		// Update loan status
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract [" + financingContractID + "] not found!");
		Currency targetAmount = fc.getFinancingAmount();
		// Example: with a financing amount of 1000 and confirmed loans of 600 then 400, the first
		// leaves the status at PAYING and the second reaches 1000 >= 1000 and sets FINISHED.
		// Confirming more than the target also gives FINISHED.
		if (sumAmount.getAmount() >= targetAmount.getAmount()) {
			fe.setLoanStatus(FinExecutionStatus.FINISHED);
		}
		this.feStorage.put(fe.getFinancingContractId(), fe);

		// Create release loan transfer record
		createReleaseLoanTransferRecord(tr);
	}

	/**
	 * Files an INCOME_TO_OUTLAY transfer inside the operator's own capital account for the
	 * confirmed loan amount. Payer and payee are both the operator's org, using the bank info of
	 * its income and outlay sub-accounts, with bank status TO_PROCESS. The remarks "loanRecord:"
	 * plus the loan transfer ID link it back to the loan transfer.
	 */
	private void createReleaseLoanTransferRecord(TransferRecord tr) throws BlockchainException {
		String orgID = this.operatorOrgID;

		// The account is the operator's own, not that of the loan transfer's payee, so the
		// operator's org must have a capital account with income and outlay sub-accounts.
		CapitalAccProxy accProxy = SdkFactory.instance.getCapitalAccountProxy(this.operatorID);
		CapitalAccount acc = accProxy.getCapitalAccountByOrgID(orgID);
		SubAccount inAcc = accProxy.getSubAccountByID(acc.getIncomeAccId());
		SubAccount outAcc = accProxy.getSubAccountByID(acc.getOutlayAccId());

		String rtrID = UUID.randomUUID().toString();
		TransferRecord rtr = new TransferRecord().setId(rtrID)
				.setType(TransferRecordType.INCOME_TO_OUTLAY)
				.setSubmitterOrgId(orgID)
				.setTradeContext(tr.getTradeContext())
				.setAmount(tr.getAmount())
				.setPayerOrgId(orgID)
				.setPayeeOrgId(orgID)
				.setPayerBankAccountInfo(inAcc.getBankAccountInfo())
				.setPayeeBankAccountInfo(outAcc.getBankAccountInfo())
				.setBankStatus(TransferRecordBankStatus.TO_PROCESS);
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setTime(appTime);
		rtr.setOperations(new Operation[] {o});
		// The time is the moment of filing, unlike loan records, whose time is supplied by the
		// caller.
		rtr.setTime(appTime);
		rtr.setRemarks("loanRecord:" + tr.getId());
		this.trStorage.put(rtrID, rtr);
		// The new ID is appended to the sub-account record list of the CapitalAccount object that
		// getCapitalAccountByOrgID returned.
		ArrayList<String> subAccRecordIDs = new ArrayList<String>();
		subAccRecordIDs.addAll(Arrays.asList(acc.getSubAccRecordId()));
		subAccRecordIDs.add(rtrID);
		acc.setSubAccRecordId(subAccRecordIDs.toArray(new String[subAccRecordIDs.size()]));
	}

	/**
	 * Looks up each ID in loanRecordId through trStorage, in the order the IDs were appended; the
	 * result is empty until createLoanRecord has run, since the execution starts with an empty
	 * array.
	 */
	@Override
	public TransferRecord[] getLoanRecords(String financingContractID) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		ArrayList<TransferRecord> records = new ArrayList<TransferRecord>();
		for (String id : fe.getLoanRecordId()) {
			records.add(this.trStorage.get(id));
		}
		return records.toArray(new TransferRecord[records.size()]);
	}

	/**
	 * Records a repayment as an OUTLAY_TO_EXTERNAL transfer, TO_BE_CONFIRMED and TO_BE_RECONCILED,
	 * and appends it to the execution's repayment list. Unlike createLoanRecord, it leaves the
	 * contract status alone.
	 */
	@Override
	public String createRepaymentRecord(String financingContractID, String serial, Currency amount, String time,
			String payerOrgID, BankAccountInfo payerBankAccountInfo,
			String payeeOrgID, BankAccountInfo payeeBankAccountInfo,
			Attachment[] attachments, String remarks) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		String trID = UUID.randomUUID().toString();
		TransferRecord tr = new TransferRecord().setId(trID)
				.setSerial(serial)
				.setSubmitterOrgId(this.operatorOrgID)
				.setAmount(amount)
				.setTime(time)
				.setPayerOrgId(payerOrgID)
				.setPayerBankAccountInfo(payerBankAccountInfo)
				.setPayeeOrgId(payeeOrgID)
				.setPayeeBankAccountInfo(payeeBankAccountInfo)
				.setAttachments(attachments)
				.setRemarks(remarks)
				.setBankTransferRecordId(new String[]{});
		tr.setType(TransferRecordType.OUTLAY_TO_EXTERNAL);
		tr.setTradeContext(new TradeContext[]{new TradeContext(TradeContextType.FIN_CONTRACT, financingContractID)});
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setRemarks(remarks)
				.setTime(appTime);
		tr.setOperations(new Operation[] {o});
		tr.setStatus(TransferRecordStatus.TO_BE_CONFIRMED);
		tr.setBankStatus(TransferRecordBankStatus.TO_BE_RECONCILED);
		this.trStorage.put(tr.getId(), tr);

		ArrayList<String> repaymentRecordIDs = new ArrayList<String>();
		repaymentRecordIDs.addAll(Arrays.asList(fe.getRepaymentRecordId()));
		repaymentRecordIDs.add(trID);
		fe.setRepaymentRecordId(repaymentRecordIDs.toArray(new String[repaymentRecordIDs.size()]));
		// Only the first repayment moves NOT_STARTED to PAYING; PAYING, FINISHED and TERMINATED
		// are left as they are.
		if (fe.getRepaymentStatus()==FinExecutionStatus.NOT_STARTED) {
			fe.setRepaymentStatus(FinExecutionStatus.PAYING);
		}
		this.feStorage.put(fe.getFinancingContractId(), fe);

		return trID;
	}

	/**
	 * Starts a repayment from the operator's own outlay sub-account. The payer bank info comes
	 * from that sub-account, and bank status TO_PROCESS marks the transfer as waiting for the
	 * bank. It has no serial, time or attachments. Its ID goes into the same repaymentRecordId
	 * list as createRepaymentRecord's, so getRepaymentRecords returns both kinds.
	 */
	@Override
	public String createRepaymentTransfer(String financingContractID, Currency amount,
			String payeeOrgID, BankAccountInfo payeeBankAccountInfo, String remarks)
			throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		String orgID = this.operatorOrgID;

		CapitalAccProxy accProxy = SdkFactory.instance.getCapitalAccountProxy(this.operatorID);
		CapitalAccount acc = accProxy.getCapitalAccountByOrgID(orgID);
		accProxy.getSubAccountByID(acc.getIncomeAccId());
		SubAccount outAcc = accProxy.getSubAccountByID(acc.getOutlayAccId());

		String trID = UUID.randomUUID().toString();
		TransferRecord tr = new TransferRecord().setId(trID)
				.setSubmitterOrgId(orgID)
				.setAmount(amount)
				.setPayerOrgId(orgID)
				.setPayerBankAccountInfo(outAcc.getBankAccountInfo())
				.setPayeeOrgId(payeeOrgID)
				.setPayeeBankAccountInfo(payeeBankAccountInfo)
				.setRemarks(remarks)
				.setBankTransferRecordId(new String[]{});
		tr.setType(TransferRecordType.OUTLAY_TO_EXTERNAL);
		tr.setTradeContext(new TradeContext[]{new TradeContext(TradeContextType.FIN_CONTRACT, financingContractID)});
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.SUBMIT)
				.setRemarks(remarks)
				.setTime(appTime);
		tr.setOperations(new Operation[] {o});
		tr.setStatus(TransferRecordStatus.TO_BE_CONFIRMED);
		tr.setBankStatus(TransferRecordBankStatus.TO_PROCESS);
		this.trStorage.put(tr.getId(), tr);

		ArrayList<String> repaymentRecordIDs = new ArrayList<String>();
		repaymentRecordIDs.addAll(Arrays.asList(fe.getRepaymentRecordId()));
		repaymentRecordIDs.add(trID);
		fe.setRepaymentRecordId(repaymentRecordIDs.toArray(new String[repaymentRecordIDs.size()]));
		if (fe.getRepaymentStatus()==FinExecutionStatus.NOT_STARTED) {
			fe.setRepaymentStatus(FinExecutionStatus.PAYING);
		}
		this.feStorage.put(fe.getFinancingContractId(), fe);		
		
		return trID;

	}

	/**
	 * Unlike confirmLoanRecord, any bank status is accepted. The method confirms the transfer,
	 * adds its amount to totalPrincipalPaid, appends a RepaymentDetail, and marks repayment
	 * FINISHED once the total reaches the contract's financing amount.
	 */
	@Override
	public void confirmRepaymentRecord(String financingContractID, String transferRecordID) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		TransferRecord tr = this.trStorage.get(transferRecordID);
		if (tr==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Transfer record [" + transferRecordID + "] not found!");
		tr.setStatus(TransferRecordStatus.CONFIRMED);
		String appTime = TimeConverter.toISO(System.currentTimeMillis());
		Operation o = new Operation().setOperatorId(this.operatorID).setOperationType(Operation.Type.CONFIRM)
				.setTime(appTime);
		ArrayList<Operation> operations = new ArrayList<Operation>();
		operations.addAll(Arrays.asList(tr.getOperations()));
		operations.add(o);
		tr.setOperations(operations.toArray(new Operation[operations.size()]));
		this.trStorage.put(tr.getId(), tr);

		Currency sumAmount = fe.getTotalPrincipalPaid();
		// As with the loan total, the first confirmation seeds a new Currency, and later ones add
		// to the stored one in place.
		if (sumAmount == null) {
			sumAmount = new Currency(tr.getAmount().getAmount(), tr.getAmount().getType());
		} else {
			sumAmount.setAmount(sumAmount.getAmount()+tr.getAmount().getAmount());
		}
		fe.setTotalPrincipalPaid(sumAmount);
		
		// The whole transfer amount counts as principal. The detail time is the confirmation time,
		// not the transfer's own time.
		RepaymentDetail rd = new RepaymentDetail().setRepaymentRecordId(transferRecordID)
			.setTime(appTime)
			.setPrincipalPaid(tr.getAmount());
		// confirmContract never sets repaymentDetails, so the first confirmation starts from an
		// empty array before appending.
		if (fe.getRepaymentDetails()==null) {
			fe.setRepaymentDetails(new RepaymentDetail[] {});
		}
		ArrayList<RepaymentDetail> repaymentDetails = new ArrayList<RepaymentDetail>();
		repaymentDetails.addAll(Arrays.asList(fe.getRepaymentDetails()));
		repaymentDetails.add(rd);
		fe.setRepaymentDetails(repaymentDetails.toArray(new RepaymentDetail[repaymentDetails.size()]));
		
		// Update repayment status
		FinancingContract fc = this.fcStorage.get(financingContractID);
		if (fc==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing contract [" + financingContractID + "] not found!");
		Currency targetAmount = fc.getFinancingAmount();
		// Example: with a financing amount of 1000 and four confirmed repayments of 250, the first
		// three leave the status unchanged and the fourth reaches 1000 and sets FINISHED. This
		// replaces whatever status was there, TERMINATED included.
		if (sumAmount.getAmount() >= targetAmount.getAmount()) {
			fe.setRepaymentStatus(FinExecutionStatus.FINISHED);
		}
		this.feStorage.put(fe.getFinancingContractId(), fe);
	}

	/**
	 * Returns both recorded and initiated repayments, in the order their IDs were appended.
	 */
	@Override
	public TransferRecord[] getRepaymentRecords(String financingContractID) throws BlockchainException {
		FinancingExecution fe = this.feStorage.get(financingContractID);
		if (fe==null) throw new BlockchainException(ErrorCode.NOT_FOUND, "Financing execution [" + financingContractID + "] not found!");

		ArrayList<TransferRecord> records = new ArrayList<TransferRecord>();
		for (String id : fe.getRepaymentRecordId()) {
			records.add(this.trStorage.get(id));
		}
		return records.toArray(new TransferRecord[records.size()]);
	}

}
