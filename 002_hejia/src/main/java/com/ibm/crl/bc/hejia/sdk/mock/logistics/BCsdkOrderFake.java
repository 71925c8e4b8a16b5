/*
 * Implements OrderProxy on top of an EntityStorage of orders keyed by generated UUIDs, and records
 * the constructor's operator in each operation it logs. Submitting creates a PENDING order,
 * fetches the referenced trade contract through SdkFactory to fill in buyer, seller and contract
 * name, and adds the counterparty to the to-action participants. Confirm and reject change the
 * status, log an operation and clear the to-action participants. Delete removes the entry, and
 * update overwrites only the supplied fields. Queries map a JSON condition to exact field matches
 * and can further keep only pending orders that are waiting on a given participant.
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
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderStatus;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkOrderFake extends BaseMockProxy implements OrderProxy {

	/**
	 * Unlike operatorId this field is not final; it is exposed through getStorage.
	 */
	private EntityStorage<Order> storage;
	private final String operatorId;

	public BCsdkOrderFake(EntityStorage<Order> storage, String operatorId) {
    	this.storage = storage;
    	this.operatorId = operatorId;
    }

	/**
	 * Returns the live storage rather than a copy, so changes made through it affect what
	 * getOrders returns.
	 */
	public EntityStorage<Order> getStorage(){
		return storage;
	}

	/**
	 * Returns the UUID key of the new order. The contract lookup happens after the order object is
	 * built but before it is stored, so a missing contract raises BAD_REQUEST and nothing is
	 * stored.
	 */
	@Override
	public String submitOrder(String orderFormId,
			String contractId,
			String contractVersion,
			String deliveryStartTime,
			String deliveryEndTime,
			OrderType orderType,
			String deliveryType,
			String name,
			String description,
			Property[] properties,
			Goods[] goods,
			String address,
			String remarks,
			Attachment[] attachments) throws BlockchainException {
		String id = UUID.randomUUID().toString();
		Order order = new Order(id,
								orderFormId,
								contractId,
								contractVersion,
								deliveryStartTime,
								deliveryEndTime,
								orderType,
								deliveryType,
								name,
								description,
								properties,
								goods,
								address,
								remarks,
								OrderStatus.PENDING,
								attachments,
								new ArrayList<Operation>());
	    String time = TimeConverter.getCurrentTimeInISOFormat();
	    order.getOperations().add(new Operation(operatorId,time, Operation.Type.SUBMIT,""));
	    //Fill in buyer and seller details from the referenced contract
	    ContractProxy contractProxy = SdkFactory.instance.getContractProxy(operatorId);
	    // Matches trade contracts on contractId only; contractVersion plays no part in this
	    // lookup.
	    List<TradeContract> contracts = contractProxy.getTradeContracts("{\"contractId\":\"" + contractId +"\"}");
	    if(contracts.size() == 0) {
	    	throw new BlockchainException(ErrorCode.BAD_REQUEST,"Unfound corresponding contract");
	    }
	    TradeContract contract = contracts.get(0);
	    Participant buyer = null;
	    Participant seller = null;
	    order.setContractName(contract.getContractName());
	    // If a contract lists several buyers or sellers, the last participant of each role wins.
	    for (Participant p : contract.getParticipants()) {
	    	if(Participant.Role.BUYER.equals(p.getRole())) {
	    		buyer = p;
	    	}
	    	else if(Participant.Role.SELLER.equals(p.getRole())){
	    		seller = p;
	    	}
	    }
	    order.setBuyerId(buyer.getId());
	    order.setBuyerName(buyer.getName());
	    order.setSellerId(seller.getId());
	    order.setSellerName(seller.getName());

	    // The counterparty of the order type must act next: a PURCHASE order waits on the seller,
	    // a SELLING order on the buyer. The id is appended after a comma to the current value; for
	    // example, "a" with seller "s1" becomes "a,s1". Any other order type leaves the field
	    // unchanged.
	    if(OrderType.PURCHASE.equals(order.getOrderType())) {
	    	order.setToActionParticipants(order.getToActionParticipants()+","+seller.getId());
	    } else if(OrderType.SELLING.equals(order.getOrderType())){
	    	order.setToActionParticipants(order.getToActionParticipants()+","+buyer.getId());
	    }
		storage.put(id, order);
		return id;

	}

	/**
	 * Throws NOT_FOUND for an unknown id. orderFormId, description, properties, goods, address,
	 * remarks and attachments are applied whenever they are non-null, so "" clears them. Contract
	 * id and version, delivery times, delivery type and name are also skipped when empty. Status,
	 * order type, buyer, seller and to-action participants are never touched, and a new contractId
	 * does not refresh buyer or seller. Each successful call appends a MODIFY operation.
	 */
	@Override
	public void updateOrder(String id,
							String orderFormId,
							String contractId,
							String contractVersion,
							String deliveryStartTime,
							String deliveryEndTime,
							String deliveryType,
							String name,
							String description,
							Property[] properties,
							Goods[] goods,
							String address,
							String remarks,
							Attachment[] attachments,
							String changeRemarks) throws BlockchainException {
		Order order = storage.get(id);
		if(order != null){
			if(orderFormId != null ){
				order.setOrderFormId(orderFormId);
			}
			if(contractId != null && !(("").equals(contractId))){
				order.setContractId(contractId);
				if(contractVersion != null && !(("").equals(contractVersion))){
					order.setContractVersion(contractVersion);
				}
			}
			if(deliveryStartTime != null && !(("").equals(deliveryStartTime))){
				order.setDeliveryStartTime(deliveryStartTime);
			}
			if(deliveryEndTime != null && !(("").equals(deliveryEndTime))){
				order.setDeliveryEndTime(deliveryEndTime);
			}
			if(deliveryType != null && !(("").equals(deliveryType))){
				order.setDeliveryType(deliveryType);
			}
			if(name != null && !(("").equals(name))){
				order.setName(name);
			}
			if(description != null ){
				order.setDescription(description);
			}
			if(properties != null){
				order.setProperties(properties);
			}
			if(goods != null){
				order.setGoods(goods);
			}
			if(address != null ){
				order.setAddress(address);
			}
			if(remarks != null ){
				order.setRemarks(remarks);
			}
			if(attachments != null ){
				order.setAttachments(attachments);
			}
			String time = TimeConverter.getCurrentTimeInISOFormat();
			order.getOperations().add(new Operation(operatorId,time, Operation.Type.MODIFY,changeRemarks));
			storage.put(id, order);
		}else{
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: " + id);
		}
	}

	/**
	 * Works on a stored order whatever its current status. Setting CONFIRMED and clearing the
	 * to-action participants both remove the order from filterOrderByActionParticipant results.
	 */
	@Override
	public void confirmOrder(String id) throws BlockchainException {
		if (id == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "input order UUID is null. ");
		}
		Order order = storage.get(id);
		if(order != null){
			order.setStatus(OrderStatus.CONFIRMED);
			String time = TimeConverter.getCurrentTimeInISOFormat();
			order.getOperations().add(new Operation(operatorId,time, Operation.Type.CONFIRM,""));
			order.setToActionParticipants("");
			storage.put(id, order);
		}else{
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: " + id);
		}
	}

	/**
	 * Same flow as confirmOrder, but sets REJECTED and keeps the caller's remarks in the REJECT
	 * operation.
	 */
	@Override
	public void rejectOrder(String id, String remarks) throws BlockchainException {
		if (id == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "input order UUID is null. ");
		}
		Order order = storage.get(id);
		if(order != null){
			order.setStatus(OrderStatus.REJECTED);
			String time = TimeConverter.getCurrentTimeInISOFormat();
			order.getOperations().add(new Operation(operatorId,time, Operation.Type.REJECT,remarks));
			order.setToActionParticipants("");
			storage.put(id, order);
		}else{
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: " + id);
		}
	}


	/**
	 * Removes the order outright and, unlike confirm and reject, logs no operation; the lookup
	 * beforehand only separates out the NOT_FOUND case.
	 */
	@Override
	public void deleteOrder(String id) throws BlockchainException {
		if (id == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "input order UUID is null. ");
		}
		Order order = storage.get(id);
		if(order != null){
			storage.delete(id);
		}else{
			throw new BlockchainException(ErrorCode.NOT_FOUND, "not found order by order UUID: " + id);
		}
	}

	/**
	 * Only id, contractId, contractVersion, orderFormId and status become exact-match conditions,
	 * and any other keys are ignored. Empty strings are passed on as conditions rather than
	 * skipped. toActionParticipantId is applied afterwards to the returned list.
	 */
	@Override
	public List<Order> getOrders(String queryCondition) throws BlockchainException {

		Map<String,String> conditions = JSONUtility.toMap(queryCondition);
		String id = conditions.get("id");
		String contractId = conditions.get("contractId");
		String contractVersion = conditions.get("contractVersion");
		String orderFormId = conditions.get("orderFormId");
		String status = conditions.get("status");
		String targetParticipantId = conditions.get("toActionParticipantId");
		List<Order> result = new ArrayList<Order>();
		Map<String,String> condition = new HashMap<String,String>();
		if (id != null) {
			condition.put("id", id);
		}
		if (contractId != null) {
			condition.put("contractId", contractId);
		}
		if (orderFormId != null) {
			condition.put("orderFormId", orderFormId);
		}
		if (contractVersion != null) {
			condition.put("contractVersion", contractVersion);
		}
		if (status != null) {
			condition.put("status", status.toString());
		}
		result = storage.queryByFieldValue(condition);
		//make the return value filtered by targetParticipantId
		if(targetParticipantId != null) {
			result = filterOrderByActionParticipant(result,targetParticipantId);
		}
		return result;

	}

	/**
	 * Keeps orders that are still PENDING and whose comma-joined to-action participants contain
	 * the id as a substring; for example, ",s1" contains "s1". The order of the input list is
	 * preserved.
	 */
	private List<Order> filterOrderByActionParticipant(List<Order> orders, String targetParticipantId) {
		List<Order> result = new ArrayList<Order>();
		for (Order o : orders) {
			if(OrderStatus.PENDING.equals(o.getStatus())) {
				if(o.getToActionParticipants().contains(targetParticipantId)) {
					result.add(o);
				}
			}
		}
		return result;
	}

	/**
	 * Always fails with NOT_IMPLEMENTED; no order is read or changed.
	 */
	@Override
	public void setStatusAsCompleted(String id,String remarks) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
	}

}
