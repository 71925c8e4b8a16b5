/*
 * Limits lists of contracts, orders, delivery and receiving records, and accounting entries to
 * those the operating organization may see. It also converts query-condition JSON to and from a
 * string map. Each filter first rejects a null operator with BAD_REQUEST. It then returns the
 * whole input to the platform organization and to bank or other financial-institution roles. Any
 * other operator gets a new list of the entries that name its id as a party. The super-org path
 * returns Arrays.asList(src), a fixed-size view backed by the input array, while the other path
 * returns a separate ArrayList that can grow.
 */
package com.ibm.crl.bc.hejia.sdk.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.organization.OrgInfo;
import com.ibm.crl.bc.hejia.sdk.organization.Role;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WhitelistFilter {

	/** 平台企业id*/
    private static final String PLATFORM_ORGID = "00000000-d99b-4287-9cef-a46b2add1148";
	/** 超级权限组织*/
    private static final Set<String> SUPER_ORGS = new HashSet<>();
    /**
     * This key is stripped from a query condition by removeToActionParticipants before the
     * condition is serialized again.
     */
    public static final String REMOVE_FILED_NAME = "toActionParticipants";
    
    static {
    	// The platform organization is the only member, so only that id passes the SUPER_ORGS
    	// check.
    	SUPER_ORGS.add(PLATFORM_ORGID);
    }

    /**
     * 超级权限组织、银行及其他金融机构可查看全部合同，
     * 其余组织只能查看自己参与的合同
     * @param src
     * @param operatorOrg
     * @return
     * @throws BlockchainException
     */
    public static List<TradeContract> filterTradeContract(TradeContract[] src, OrgInfo operatorOrg) throws BlockchainException {
		if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		// Adding to or removing from this returned list throws UnsupportedOperationException, and
		// setting an element writes through to src.
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<TradeContract> filterResult = new ArrayList<>();
		for (TradeContract entity : src){
			Participant[] participants = entity.getParticipants();
			// A contract is kept if the operator's id matches any participant. The break stops at
			// the first match, so a contract is added once even if the operator is listed twice.
			for (Participant p : participants) {
				if (operatorOrg.getId().equals(p.getId())) {
					filterResult.add(entity);
					break;
				}
			}
		}
		return filterResult;
    }

    /**
     * Reads a flat JSON object such as {"buyerId":"x"} into a map. Any parse error, including
     * malformed text, is rethrown as BAD_REQUEST carrying only the parser's message.
     */
    public static Map<String, String> parseQueryCondition(String queryCondition) throws BlockchainException {
        Map<String, String> queryConditionMap = null;
    	try {
    		TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {};
    		queryConditionMap = JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition, typeRef);
    	} catch (Exception e) {
    		throw new BlockchainException(ErrorCode.BAD_REQUEST, e.getMessage());
    	}
        return queryConditionMap;
    }

    /**
     * Removes the key from the caller's map in place, then serializes what is left. A map without
     * the key is serialized unchanged.
     */
    public static String removeToActionParticipants(Map<String, String> condition) throws BlockchainException {
    	String queryConditionStr = null;
    	try {
    		if (condition.containsKey(REMOVE_FILED_NAME)) {
    			condition.remove(REMOVE_FILED_NAME);
    		}
    		queryConditionStr = JSONUtility.JSON_UTILITY_MAPPER.writeValueAsString(condition);
    	} catch (Exception e) {
    		throw new BlockchainException(ErrorCode.BAD_REQUEST, e.getMessage());
    	}
		return queryConditionStr;
    }

    public static List<Order> filterOrder(Order[] src, OrgInfo operatorOrg) throws BlockchainException {
    	if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<Order> filterResult = new ArrayList<>();
		for (Order entity : src){
			// The operator matches as buyer or seller. With operator X, an order with buyer X and
			// seller Y is kept, and one with buyer Y and seller Z is dropped.
			if (operatorOrg.getId().equals(entity.getBuyerId()) || operatorOrg.getId().equals(entity.getSellerId())) {
				filterResult.add(entity);
			}
		}
		return filterResult;
    }

    public static List<DeliveryRecord> filterDeliveryRecord(DeliveryRecord[] src, OrgInfo operatorOrg) throws BlockchainException {
    	if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<DeliveryRecord> filterResult = new ArrayList<>();
		for (DeliveryRecord entity : src){
			// Same buyer-or-seller rule as for orders.
			if (operatorOrg.getId().equals(entity.getBuyerId()) || operatorOrg.getId().equals(entity.getSellerId())) {
				filterResult.add(entity);
			}
		}
		return filterResult;
    }

    public static List<ReceivingRecord> filterReceivingRecord(ReceivingRecord[] src, OrgInfo operatorOrg) throws  BlockchainException {
    	if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<ReceivingRecord> filterResult = new ArrayList<>();
		for (ReceivingRecord entity : src){
			// Same buyer-or-seller rule as for orders.
			if (operatorOrg.getId().equals(entity.getBuyerId()) || operatorOrg.getId().equals(entity.getSellerId())) {
				filterResult.add(entity);
			}
		}
		return filterResult;
    }

    public static List<SingleAccountingApplication> filterSingleAccountingApplication(SingleAccountingApplication[] src, OrgInfo operatorOrg) throws BlockchainException {
    	if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<SingleAccountingApplication> filterResult = new ArrayList<>();
		for (SingleAccountingApplication entity : src){
			// Same buyer-or-seller rule as for orders.
			if (operatorOrg.getId().equals(entity.getBuyerId()) || operatorOrg.getId().equals(entity.getSellerId())) {
				filterResult.add(entity);
			}
		}
		return filterResult;
    }

    public static List<PreAccounting> filterPreAccounting(PreAccounting[] src, OrgInfo operatorOrg, boolean containToActionParticipants) throws BlockchainException {
    	if (operatorOrg == null) throw new BlockchainException(ErrorCode.BAD_REQUEST, "operator org id can't be null");
		if (SUPER_ORGS.contains(operatorOrg.getId())) return Arrays.asList(src);
		if (Role.OTHER_FIN_INSTITUTION.getValue() == operatorOrg.getRole() || Role.BANK.getValue() == operatorOrg.getRole()) return Arrays.asList(src);

		List<PreAccounting> filterResult = new ArrayList<>();
		// When the flag is set, only entries where the operator is the buyer are kept. An entry
		// with buyer Y and seller X is dropped for operator X, although it would be kept when the
		// flag is false.
		if (containToActionParticipants) {
			for (PreAccounting entity : src){
				if (operatorOrg.getId().equals(entity.getBuyerId())) {
					filterResult.add(entity);
				}
			}
		} else {
			for (PreAccounting entity : src){
				if (operatorOrg.getId().equals(entity.getBuyerId()) || operatorOrg.getId().equals(entity.getSellerId())) {
					filterResult.add(entity);
				}
			}
		}
		return filterResult;
    }

}
