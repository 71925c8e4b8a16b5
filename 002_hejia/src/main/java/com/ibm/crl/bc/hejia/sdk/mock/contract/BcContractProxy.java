/*
 * Forwards contract operations for one user to a blockchain RPC proxy: submits go out as invoke
 * calls and reads as query calls, both under the constructor's user name. Construction first maps
 * that user to a certificate user and enrolls it with the proxy. Arguments are packed as a
 * positional string array. Query results come back as a TradeContract array, which is copied into
 * a list.
 */
package com.ibm.crl.bc.hejia.sdk.mock.contract;

import com.ibm.crl.bc.hejia.sdk.RPCProxy;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.Term;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;
import com.ibm.crl.bc.hejia.sdk.user.UserMapping;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BcContractProxy implements ContractProxy {

	/**
	 * Name passed to every invoke and query call.
	 */
	private String userName;
	/**
	 * Certificate user found through UserMapping; it is used here only for enrollment.
	 */
	private String certUser;
	private RPCProxy proxy;
	
	public BcContractProxy(String userName, RPCProxy proxy) {
		this.userName = userName;
		this.proxy = proxy;
		
		// Enrollment errors are printed and swallowed, so the object is still built even if the
		// mapping or the enroll call fails, and certUser may then be null.
		try {
			// Make sure the signing user is enrolled.
			this.certUser = UserMapping.getInstance().getCertUser(userName);
			this.proxy.enroll(certUser, UserMapping.getInstance().getUserPassword(certUser));
		} catch (Exception ex) {
			System.err.println(String.format("Fail to enroll user. Error:%s", ex));
			ex.printStackTrace();
		}
	}
	
	@Override
	public String submitTradeContract(String serial, Term[] terms, int contractType, int serviceType,
			String effectiveTime, String expirationTime, String currency, Participant[] participants,
			Property[] properties, String dataEffectiveParticipant, String orderSubmitterId, Goods[] goods,
			String meansOfTransportation, Attachment[] attachments, String remarks, String description)
					throws BlockchainException {
		
		// Each parameter becomes one element of the string array through JSONUtility, in the same
		// order as the parameters. Changing the order changes which value lands in each slot of
		// the call. The raw response string is returned unchanged.
		String response = this.proxy.invoke(this.userName, "contract/submittradecontract", JSONUtility.toStringArray(
				Arrays.asList(new Serializable[] {serial, terms, contractType, serviceType,
				effectiveTime, expirationTime, currency, participants, properties, dataEffectiveParticipant, 
				orderSubmitterId, goods, meansOfTransportation, attachments, remarks, description})));
		
		return response;
	}

	@Override
	public String reviseTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
			String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
			Goods[] goods, String meansOfTransportation, String previousVersion, Attachment[] attachments,
			String remarks, String description) throws BlockchainException {
		
		return null;
	}

	@Override
	public void discardTradeContractVersion(String contractId, String version, String remarks)
			throws BlockchainException {
		
	}

	@Override
	public void confirmTradeContract(String contractId, String version) throws BlockchainException {
		
	}

	@Override
	public void rejectTradeContract(String contractId, String version, String remarks) throws BlockchainException {
		
	}

	@Override
	public String changeTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
			String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
			Goods[] goods, String meansOfTransportation, String previousVersion, Attachment[] attachments,
			String remarks, String description) throws BlockchainException {
		
		return null;
	}

	@Override
	public void confirmTradeContractChange(String contractId, String version) throws BlockchainException {
		
	}

	@Override
	public void rejectTradeContractChange(String contractId, String version, String remarks)
			throws BlockchainException {
		
	}

	@Override
	public String submitTradeContractTerminationRequest(String contractId, String terminateTime, String remarks)
			throws BlockchainException {
		
		return null;
	}

	@Override
	public void confirmTradeContractTerminationRequest(String contractId, String contractTerminationId)
			throws BlockchainException {
		
	}

	@Override
	public void rejectTradeContractTerminationRequest(String contractId, String contractTerminationReqeustId,
			String remarks) throws BlockchainException {
		
	}

	@Override
	public void cancelTradeContractTerminationRequest(String contractId, String contractTerminationRequestId,
			String remarks) throws BlockchainException {
		
	}

	@Override
	public List<TradeContract> getTradeContracts(String queryCondition) throws BlockchainException {
		// The query condition is sent as the only argument, and the empty TradeContract array
		// gives query the element type of the result.
		TradeContract[] contracts = proxy.query(userName, "org/gettradecontracts", new String[] {queryCondition}, new TradeContract[0]);
		List<TradeContract> result = new ArrayList<TradeContract>();
		// Copied into an ArrayList so callers receive a list they can modify.
		for (TradeContract tradeContract : contracts) {
			result.add(tradeContract);
		}
	
		return result;
	}

	@Override
	public List<TradeContractTerminationRequest> getTradeContractTerminationRequest(String queryCondition)
			throws BlockchainException {
		
		return null;
	}

}
