/*
 * Declares client operations on trade contracts. These cover submitting a contract, listing
 * contracts for a user, and revising, discarding, confirming or rejecting a contract version. They
 * also cover proposing, confirming or rejecting changes, and submitting, confirming, rejecting,
 * cancelling and listing termination requests. Every method may throw BlockchainException. The
 * interface is Closeable, so callers should close it once they are done, and it carries the
 * GoInterface marker.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.ibm.crl.bc.hejia.go.GoInterface;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

@GoInterface
public interface ContractProxy extends Closeable {
    /**
     * Takes buyer and seller ids, contract and service types, three purchase/sale references,
     * participants, properties, billing parties, goods, a Currency total, a discount rate,
     * attachments, and start and end times as strings, and returns a String.
     */
    String submitTradeContract(String buyId, String sellId, Term[] terms, TradeContract.ContractType contractType,
                               TradeContract.ServiceType serviceType, String purchaseSaleReference1,
                               String purchaseSaleReference2, String purchaseSaleReference3, Participant[] participants,
                               Property[] properties,
                               String billFrom, String billTo, Goods[] goods, Currency total,
                               String discountRate, Attachment[] attachments, String startTime, String endTime) throws BlockchainException;

    List<TradeContract> getTradeContracts(String requestUsername) throws BlockchainException;

    /**
     * A revision addresses the contract by id alone, and a version string is what discard, confirm
     * and reject later take.
     */
    String reviseTradeContract(String contractId, Term[] newTerms, String newPurchaseSaleReference1, String newPurchaseSaleReference2,
                             String newPurchaseSaleReference3, Property[] newProperties, String newBillFrom, String newBillTo,
                             Goods[] newGoods, Currency newTotal, String newDiscountRate, String newReferenceNumber, Attachment[] attachments,
                             String startTime, String endTime) throws BlockchainException;

    void discardTradeContractVersion(String contractId, String version, String requestUsername) throws BlockchainException;

    void confirmTradeContract(String contractId, String version) throws BlockchainException;

    void rejectTradeContract(String contractId, String version, String reason) throws BlockchainException;

    /**
     * Unlike reviseTradeContract, this takes no new total and labels its attachments as additions.
     * Its outcome is answered by contract id and changeId through confirmTradeContractChange or
     * rejectTradeContractChange.
     */
    String changeTradeContract(String contractId, Term[] newTerms, String newPurchaseSaleReference1, String newPurchaseSaleReference2,
                               String newPurchaseSaleReference3, Property[] newProperties, String newBillFrom, String newBillTo,
                               Goods[] newGoods, String newDiscountRate, String newReferenceNumber, Attachment[] addAttachments, String startTime, String endTime)
        throws BlockchainException;
    void confirmTradeContractChange(String contractId, String changeId) throws BlockchainException;
    void rejectTradeContractChange(String contractId, String changeId, String reason) throws BlockchainException;

    /**
     * Termination requests carry a reason and an expiry time. Later calls address them by contract
     * id and request id, and rejection or cancellation each take a reason.
     */
    String submitTradeContractTerminationRequest(String contractId, String reason, String expiryTime) throws BlockchainException;
    void confirmTradeContractTerminationRequest(String contractId, String requestId) throws BlockchainException;
    void rejectTradeContractTerminationRequest(String contractId, String requestId, String reason) throws BlockchainException;

    void cancelTradeContractTerminationRequest(String contractId, String requestId, String reason) throws BlockchainException;
    /**
     * Takes only a contract id and returns a List of requests for it.
     */
    List<TradeContractTerminationRequest> getTradeContractTerminationRequest(String contractId) throws BlockchainException;
}
