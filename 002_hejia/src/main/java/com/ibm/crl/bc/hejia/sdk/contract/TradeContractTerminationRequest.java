/*
 * Records a request to end a contract: which contract, who submitted it, when the termination
 * takes effect, which participants have confirmed, its status and remarks, plus a list of
 * operations. It can be built all at once, since the constructor sets every field in declaration
 * order, or through setters that return this.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

@JsonIgnoreProperties(value = { "docType" })
public class TradeContractTerminationRequest {
    protected String id;
    // Refers to the contract by id only, so the request is not tied to one stored version's uuid.
    protected String contractId;
    protected String submitterId;
    @ListElement(Operation.class)
    protected List<Operation> operations;
    // A plain string that is neither parsed nor compared with the contract's own times.
    protected String terminateTime;
    // Ids of the participants who have confirmed, held as a plain array; duplicates and unknown
    // ids are not filtered here, and status is not derived from it.
    protected String[] confirmedParticipants;
    protected ContractTerminationStatus status;
    protected String remarks;

    // Status codes run 1 to 3 in declared order and are fixed per constant; nothing here moves
    // status forward when confirmations arrive.
    public enum ContractTerminationStatus {
        TO_BE_CONFIRMED(1),
        CONFIMED(2),
        REJECTED(3);

        protected int code;

        ContractTerminationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public TradeContractTerminationRequest() {
    }

    // Several String parameters sit side by side, so argument order must follow field order
    // exactly; the list and array are stored without copying.
    public TradeContractTerminationRequest(String id, String contractId, String submitterId, List<Operation> operations, String terminateTime, String[] confirmedParticipants, ContractTerminationStatus status, String remarks) {
        this.id = id;
        this.contractId = contractId;
        this.submitterId = submitterId;
        this.operations = operations;
        this.terminateTime = terminateTime;
        this.confirmedParticipants = confirmedParticipants;
        this.status = status;
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public TradeContractTerminationRequest setId(String id) {
        this.id = id;
        return this;
    }

    public String getContractId() {
        return contractId;
    }

    public TradeContractTerminationRequest setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public TradeContractTerminationRequest setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public TradeContractTerminationRequest setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    public String getTerminateTime() {
        return terminateTime;
    }

    public TradeContractTerminationRequest setTerminateTime(String terminateTime) {
        this.terminateTime = terminateTime;
        return this;
    }

    public String[] getConfirmedParticipants() {
        return confirmedParticipants;
    }

    public TradeContractTerminationRequest setConfirmedParticipants(String[] confirmedParticipants) {
        this.confirmedParticipants = confirmedParticipants;
        return this;
    }

    public ContractTerminationStatus getStatus() {
        return status;
    }

    public TradeContractTerminationRequest setStatus(ContractTerminationStatus status) {
        this.status = status;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public TradeContractTerminationRequest setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }
}
