/*
 * Turns trade-contract operations into BCProxy calls made as the enrolled certificate user. Write
 * operations append the caller's user name and the current ISO time as operator and operation
 * time, then send JSONUtility-serialized arguments through invoke. Submission fills defaults for
 * several optional inputs and returns a contract id generated here. Listing contracts queries by a
 * raw condition and then narrows the result with a whitelist filter, using the org the base
 * constructor loaded for this user.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.Term;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.List;
import java.util.UUID;

public class BcContractProxy extends BaseProxy implements ContractProxy {
    public BcContractProxy(String userName) {
        super(userName);
    }

    @Override
    public String submitTradeContract(String contractName, String serial, Term[] terms, TradeContract.ContractType contractType,
             TradeContract.ServiceType serviceType, String effectiveTime, String expirationTime, String currency,
            Participant[] participants, Property[] properties, String dataEffectiveParticipant,
            String orderSubmitterId, Goods[] goods,  Currency amount, String meansOfTransportation,
            Attachment[] attachments, String remarks, String description) throws BlockchainException {

        // Two separate random UUIDs: contractId is returned to the caller, and uuid is sent
        // alongside it as its own argument.
        String contractId = UUID.randomUUID().toString();
        String uuid = UUID.randomUUID().toString();
        String operatorId = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();


        // Null arrays become empty arrays, and a null currency becomes "CNY", so these positions
        // are never sent as null.
        terms = terms == null ? new Term[0] : terms;
        properties = properties == null ? new Property[0] : properties;
        currency = currency == null ? "CNY" : currency;
        goods = goods == null ? new Goods[0] : goods;
        attachments = attachments == null ?  new Attachment[0] : attachments;

        // The contract id, uuid, name and amount come last, after operator and time; the function
        // reads arguments by position, so this order must be kept.
        proxy.invoke(certUser, "contract/submittradecontract",
                JSONUtility.toStringArray(serial, terms, contractType, serviceType, effectiveTime, expirationTime,
                        currency, participants, properties, dataEffectiveParticipant, orderSubmitterId, goods,
                        meansOfTransportation, attachments, remarks, description, operatorId, operationTime,
                        contractId, uuid, contractName, amount));

        return contractId;
    }

    @Override
    public List<TradeContract> getTradeContracts(String queryCondition) throws BlockchainException {
        // Only the query condition is sent, with no operator or time, unlike the write calls.
        TradeContract[] contracts = proxy.query(certUser, "contract/gettradecontracts",
                new String[] {queryCondition}, new TradeContract[0]);
        // The result is filtered against userOrg, which for the admin user is the local "platform"
        // org built in the base constructor.
        return WhitelistFilter.filterTradeContract(contracts, this.userOrg);
    }

    @Override
    public String reviseTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
            String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
            Goods[] goods, Currency amount, String meansOfTransportation, String previousVersion,
            Attachment[] attachments, String remarks, String description) throws BlockchainException {
        return null;
    }

    @Override
    public void discardTradeContractVersion(String contractId, String version, String remarks) throws BlockchainException {

    }

    @Override
    public void confirmTradeContract(String contractId, String version) throws BlockchainException {
        String operatorId = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        // Confirm and reject send the contract id and version first, then (for reject) remarks,
        // then operator and time.
        proxy.invoke(certUser, "contract/confirmtradecontract",
                JSONUtility.toStringArray(contractId, version, operatorId, operationTime));
    }

    @Override
    public void rejectTradeContract(String contractId, String version, String remarks) throws BlockchainException {
        String operatorId = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        proxy.invoke(certUser, "contract/rejecttradecontract",
                JSONUtility.toStringArray(contractId, version, remarks, operatorId, operationTime));
    }

    @Override
    public String changeTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
                                      String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId, Goods[] goods,
                                      String meansOfTransportation, String previousVersion, Attachment[] attachments,
                                      String remarks, String description) throws BlockchainException {
        String operatorId = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // Calls the contract/revisetradecontract function and returns whatever string invoke
        // yields as the new version; previousVersion identifies the version being changed.
        String newVersion = proxy.invoke(certUser, "contract/revisetradecontract",
                JSONUtility.toStringArray(contractId, terms, effectiveTime, expirationTime,
                        currency, properties, dataEffectiveParticipant, orderSubmitterId, goods,
                        meansOfTransportation, previousVersion, attachments, remarks, description,
                        operatorId, operationTime));

        return newVersion;
    }



    @Override
    public void confirmTradeContractChange(String contractId, String version) throws BlockchainException {

    }

    @Override
    public void rejectTradeContractChange(String contractId, String version, String remarks) throws BlockchainException {

    }

    @Override
    public String submitTradeContractTerminationRequest(String contractId, String terminateTime, String remarks) throws BlockchainException {
        return null;
    }

    @Override
    public void confirmTradeContractTerminationRequest(String contractId, String contractTerminationId) throws BlockchainException {

    }

    @Override
    public void rejectTradeContractTerminationRequest(String contractId, String contractTerminationRequestId, String remarks) throws BlockchainException {

    }

    @Override
    public void cancelTradeContractTerminationRequest(String contractId, String contractTerminationRequestId, String remarks) throws BlockchainException {

    }

    @Override
    public List<TradeContractTerminationRequest> getTradeContractTerminationRequest(String queryCondition) throws BlockchainException {
        return null;
    }
}
