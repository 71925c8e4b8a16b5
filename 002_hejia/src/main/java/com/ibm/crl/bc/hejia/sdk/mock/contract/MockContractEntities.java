/*
 * Builds one fixed, fully populated purchase trade contract between a buyer and a seller, plus a
 * pending termination request pointing at that contract, as canned mock data. Both objects are
 * created once in the constructor and the getters hand out those same instances, while the public
 * id constants let callers match results without building anything.
 */
package com.ibm.crl.bc.hejia.sdk.mock.contract;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.Term;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;

import java.util.ArrayList;

public class MockContractEntities {

    /**
     * The termination request reuses this id as its contract id, which is what ties the two mock
     * objects together.
     */
    public static final String contractId = "09460f7b-b5bf-4e13-8692-29a1bb2ffa17";
    public static final String participantA = "62ecdbf6-2e82-40df-b5cd-46a334a54d8d";
    public static final String participantB = "0b30ad55-75f6-4a9e-acc5-dd49f52b1daf";
    public static final String terminationRequestId = "201a5490-2717-4fc4-8183-6106dd36911a";

    private final TradeContract contract;
    private final TradeContractTerminationRequest terminationRequest;

    public MockContractEntities() {
        contract = new TradeContract();
        // Attachments, operations, properties and terms start as empty arrays or lists rather than
        // null, so iterating them yields zero entries; goods and both version links are set to
        // null on purpose.
        contract.setAttachments(new Attachment[0]);
        contract.setChangeStatus(TradeContract.ChangeStatus.TO_BE_CONFIRMED);
        contract.setContractType(TradeContract.ContractType.PURCHASE);
        contract.setCurrency("RMB");
        contract.setCurrentEffectiveVersion(null);
        contract.setDataEffectiveParticipant("2016-02-01");
        contract.setDescription("abc");
        contract.setEffectiveTime("2016-02-01");
        contract.setExecutionStatus(TradeContract.ExecutionStatus.TO_BE_CONFIRMED);
        contract.setExpirationTime("2016-02-01");
        contract.setGoods(null);
        contract.setId(contractId);
        contract.setMeansOfTransportation("plane");
        contract.setOperations(new ArrayList<>());
        contract.setOrderSubmitterId("234");
        contract.setProperties(new Property[0]);
        // Exactly two participants, a buyer and a seller, whose ids come from the public constants
        // and who share the same permission string and signing time.
        contract.setParticipants(new Participant[] {
            new Participant()
                .setId(participantA)
                .setName("participantA")
                .setPermission("255")
                .setRole(Participant.Role.BUYER)
                .setSignedTime("2016-02-02"),
            new Participant()
                .setId(participantB)
                .setName("participantB")
                .setPermission("255")
                .setRole(Participant.Role.SELLER)
                .setSignedTime("2016-02-02")
        });
        contract.setPreviousVersion(null);
        contract.setSerial("MOCK_SERIAL");
        contract.setServiceType(TradeContract.ServiceType.CASH_BEFORE_DELIVERY_CREDIT_PREPAYMENT);
        contract.setSubmissionTime("2017-02-01");
        contract.setTerms(new Term[0]);
        contract.setVersion("1.0");

        // The request starts unconfirmed, with no confirmed participants and no operations yet.
        terminationRequest = new TradeContractTerminationRequest();
        terminationRequest.setConfirmedParticipants(new String[0]);
        terminationRequest.setContractId(contractId);
        terminationRequest.setId(terminationRequestId);
        terminationRequest.setOperations(new ArrayList<>());
        terminationRequest.setRemarks("MOCK_TERMINATION");
        terminationRequest.setStatus(TradeContractTerminationRequest.ContractTerminationStatus.TO_BE_CONFIRMED);
        terminationRequest.setTerminateTime("2018-02-03");
    }

    /**
     * Returns the instance built in the constructor, not a copy, so a change made through it is
     * seen by every later caller of this object.
     */
    public TradeContract getContract() {
        return contract;
    }

    public TradeContractTerminationRequest getTerminationRequest() {
        return terminationRequest;
    }

}
