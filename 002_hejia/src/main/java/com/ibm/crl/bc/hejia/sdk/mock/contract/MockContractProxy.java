/*
 * Keeps trade contracts and their termination requests in two storages and drives them through
 * submit, revise or change, confirm, reject and terminate steps. Each contract version is a
 * separate entry keyed by its own uuid, and all versions of one contract share the same id.
 * Submitting creates version 0.1.0. Revising or changing deep-clones the latest non-rejected
 * version, raises its minor number and stores the clone under a new uuid. Confirm, reject and
 * discard act only on the version string the caller names, and only when it is the latest
 * non-rejected one. Confirming a termination request marks that latest contract version
 * TERMINATED.
 */
package com.ibm.crl.bc.hejia.sdk.mock.contract;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.ContractVersion;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.Term;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ChangeStatus;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ContractType;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ExecutionStatus;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract.ServiceType;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractFilter;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest.ContractTerminationStatus;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All methods are instance methods with no locking, and both storages are passed in, so another
 * proxy built with the same storages sees the same contracts.
 */
public class MockContractProxy extends BaseMockProxy implements ContractProxy {
    /**
     * Recorded as the actor on every Operation this proxy appends, and compared with a request's
     * submitter id when a termination request is cancelled.
     */
    private final String operatorId;
    /**
     * Holds every version of every contract, keyed by version uuid rather than contract id, so
     * several versions of one contract can coexist.
     */
    private final EntityStorage<TradeContract> contractStorage;
    /**
     * Keyed by the request id generated in submitTradeContractTerminationRequest.
     */
    private final EntityStorage<TradeContractTerminationRequest> terminationRequestStorage;

    public MockContractProxy(String operatorId, EntityStorage<TradeContract> contractStorage,
            EntityStorage<TradeContractTerminationRequest> terminationRequestStorage) {
        this.operatorId = operatorId;
        this.contractStorage = contractStorage;
        this.terminationRequestStorage = terminationRequestStorage;
    }

    @Override
    public String submitTradeContract(String contractName, String serial, Term[] terms, ContractType contractType,
            ServiceType serviceType, String effectiveTime, String expirationTime, String currency,
            Participant[] participants, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
            Goods[] goods, Currency amount, String meansOfTransportation, Attachment[] attachments, String remarks,
            String description) throws BlockchainException {
        // Two ids are needed: contractId stays the same across all versions of the contract, while
        // uuid is the storage key of this one version and is replaced on every revision or change.
        String contractId = UUID.randomUUID().toString();
        String uuid = UUID.randomUUID().toString();
        // Major 0, minor 1, revision 0; revise and change raise only the minor part, so the next
        // version is built from 0, 2, 0.
        ContractVersion initialVersion = new ContractVersion(0, 1, 0);
        String submissionTime = TimeConverter.getCurrentTimeInISOFormat();

        TradeContract contract = new TradeContract(contractId, contractName, uuid, serial, initialVersion.toString(),
                terms, contractType, serviceType, new ArrayList<>(), submissionTime, effectiveTime,
                expirationTime, currency, participants, properties, dataEffectiveParticipant, orderSubmitterId, goods,
                amount, meansOfTransportation, ExecutionStatus.TO_BE_CONFIRMED, ChangeStatus.TO_BE_CONFIRMED, null, null,
                attachments, description);
        // Both statuses start as TO_BE_CONFIRMED, so confirmTradeContract must run before a
        // revision resets a CONFIRMED execution status.
        contract.setChangeStatus(ChangeStatus.TO_BE_CONFIRMED);
        contract.setExecutionStatus(ExecutionStatus.TO_BE_CONFIRMED);
        // The operations list was created as a fresh ArrayList in the constructor call above, so
        // the SUBMIT entry can be appended here, and clones made later carry it forward.
        contract.getOperations().add(new Operation(operatorId, submissionTime, Operation.Type.SUBMIT, remarks));

        contractStorage.put(uuid, contract);

        // The contract id is returned, not the version uuid, because every later call looks
        // versions up by contract id.
        return contractId;
    }

    @Override
    public List<TradeContract> getTradeContracts(String queryCondition) throws BlockchainException {
        // The JSON query is turned into a field-to-value map for the filter, and the matches are
        // then reduced to one version per contract.
        Map<String, String> conditions = JSONUtility.toMap(queryCondition);
        TradeContractFilter filter = new TradeContractFilter(conditions);
        List<TradeContract> contracts = contractStorage.query(filter);
        return getLatestVersionForEachContract(contracts);
    }

    /**
     * Groups versions by contract id and keeps the highest ContractVersion in each group, whatever
     * its change status. For example, id X with 0.1.0 and 0.2.0 (REJECTED) yields 0.2.0, whereas
     * getLatestVersionOfContract would yield 0.1.0.
     */
    private List<TradeContract> getLatestVersionForEachContract(List<TradeContract> contracts) {
        List<TradeContract> latestVersions = new ArrayList<>();
        Multimap<String, TradeContract> mappedContracts = ArrayListMultimap.create();
        for (TradeContract tradeContract : contracts) {
            mappedContracts.put(tradeContract.getId(), tradeContract);
        }
        for (String contractId : mappedContracts.keySet()) {
            Collection<TradeContract> versions = mappedContracts.get(contractId);
            TradeContract latest = Collections.max(versions, new Comparator<TradeContract>() {
                @Override
                public int compare(TradeContract o1, TradeContract o2) {
                    ContractVersion version1 = ContractVersion.parse(o1.getVersion());
                    ContractVersion version2 = ContractVersion.parse(o2.getVersion());
                    return version1.compareTo(version2);
                }
            });
            latestVersions.add(latest);
        }
        return latestVersions;
    }

    @Override
    public String reviseTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
            String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
            Goods[] goods, Currency amount, String meansOfTransportation, String previousVersion,
            Attachment[] attachments, String remarks, String description) throws BlockchainException {
        // The caller must name the latest non-rejected version, which guards against revising from
        // a stale copy. For example, if 0.3.0 was rejected and 0.2.0 is the latest kept version,
        // previousVersion must be the string of 0.2.0.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(previousVersion)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Only the latest version can be revised, "
                    + "current version is " + latestVersion.getVersion() + ", revised version is " + previousVersion);
        }

        // Only the minor part goes up, with major and revision copied: 0.2.0 becomes 0.3.0.
        ContractVersion oldVersion = ContractVersion.parse(previousVersion);
        ContractVersion newVersion = new ContractVersion(oldVersion.getMajor(), oldVersion.getMinor() + 1,
                oldVersion.getRevision());

        // A deep clone leaves the stored previous version, including its operations list,
        // untouched. The new version inherits the full operation history and appends its own
        // MODIFY entry.
        Cloner cloner = new Cloner();
        TradeContract revised = cloner.deepClone(latestVersion);
        revised.setVersion(newVersion.toString());
        revised.setTerms(terms);
        revised.setEffectiveTime(effectiveTime);
        revised.setExpirationTime(expirationTime);
        revised.setCurrency(currency);
        revised.setProperties(properties);
        revised.setDataEffectiveParticipant(dataEffectiveParticipant);
        revised.setOrderSubmitterId(orderSubmitterId);
        revised.setGoods(goods);
        revised.setAmount(amount);
        revised.setMeansOfTransportation(meansOfTransportation);
        revised.setPreviousVersion(previousVersion);
        revised.setAttachments(attachments);
        revised.setDescription(description);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        revised.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.MODIFY, remarks));
        // A fresh uuid makes this a new storage entry, so the previous version stays available in
        // the history.
        String uuid = UUID.randomUUID().toString();
        revised.setUuid(uuid);
        revised.setChangeStatus(ChangeStatus.TO_BE_CONFIRMED);

        // Execution status rules for a revision: CONFIRMED falls back to TO_BE_CONFIRMED so the
        // revision needs confirming again; EXECUTING and TO_BE_CONFIRMED carry over unchanged; any
        // other status, such as TERMINATED, is refused.
        ExecutionStatus executionStatus = latestVersion.getExecutionStatus();
        if (executionStatus == ExecutionStatus.CONFIRMED) {
            revised.setExecutionStatus(ExecutionStatus.TO_BE_CONFIRMED);
        } else if (executionStatus == ExecutionStatus.EXECUTING
                || executionStatus == ExecutionStatus.TO_BE_CONFIRMED) {
            // Leave the execution status as it is
        } else {
            // This throw happens before the put, so a refused revision stores nothing.
            throw new BlockchainException(ErrorCode.CONFILICT,
                    "Cannot revise a trade contract of status " + executionStatus.toString());
        }

        contractStorage.put(uuid, revised);
        // Returned so the caller can pass it as the version to confirm, reject or discard.
        return newVersion.toString();
    }

    /*
     * Gets the latest version of a trade contract that is not rejected
     */
    private TradeContract getLatestVersionOfContract(String contractId) throws BlockchainException {
        // Walks the history from highest version down, so the first entry that is not REJECTED is
        // the latest one kept. For example, [0.3.0 REJECTED, 0.2.0 CONFIRMED, 0.1.0 CONFIRMED]
        // returns 0.2.0.
        List<TradeContract> contracts = getContractHistory(contractId);
        for (int i = 0; i < contracts.size(); i++) {
            TradeContract latestVersion = contracts.get(i);
            ChangeStatus changeStatus = latestVersion.getChangeStatus();
            if (changeStatus != ChangeStatus.REJECTED) {
                return latestVersion;
            }
        }
        // Reached when every stored version is REJECTED. When no version exists at all,
        // getContractHistory has already thrown NOT_FOUND.
        throw new BlockchainException(ErrorCode.NOT_FOUND,
                "Cannot find a non-rejected version of contract " + contractId);
    }

    /*
     * Gets all the versions of a trade contract. The versions are in descending
     * order
     */
    private List<TradeContract> getContractHistory(String contractId) throws BlockchainException {
        // A single exact-match condition on the id field selects every stored version of this
        // contract.
        Map<String, String> condition = new HashMap<String, String>() {
            {
                put("id", contractId);
            }
        };
        List<TradeContract> contracts = contractStorage.queryByFieldValue(condition);
        // An unknown contract id fails here, so callers never receive an empty history.
        if (contracts.isEmpty()) {
            throw new BlockchainException(ErrorCode.NOT_FOUND, "Cannot find contract " + contractId);
        }

        // Negating compareTo sorts the versions in descending order, which
        // getLatestVersionOfContract relies on when it takes the first non-rejected entry.
        Collections.sort(contracts, new Comparator<TradeContract>() {
            @Override
            public int compare(TradeContract o1, TradeContract o2) {
                ContractVersion version1 = ContractVersion.parse(o1.getVersion());
                ContractVersion version2 = ContractVersion.parse(o2.getVersion());
                return version1.compareTo(version2) * (-1);
            }
        });
        return contracts;
    }

    @Override
    public void discardTradeContractVersion(String contractId, String version, String remarks)
            throws BlockchainException {
        // Only the latest non-rejected version can be discarded, and not once it has been
        // confirmed.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(version)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be discarded, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + version);
        }
        if (latestVersion.getChangeStatus() == ChangeStatus.CONFIRMED) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot discard a confirmed contract version");
        }
        // The uuid is kept so the update and the delete both target this version's entry and leave
        // the contract's other versions in storage.
        String uuid = latestVersion.getUuid();
        latestVersion.setChangeStatus(ChangeStatus.REJECTED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        latestVersion.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.CANCEL, remarks));
        contractStorage.put(uuid, latestVersion);
        // After this, lookups by contract id no longer see the discarded version, and the next
        // lower non-rejected version becomes the one to revise or confirm.
        contractStorage.delete(uuid);
    }

    @Override
    public void confirmTradeContract(String contractId, String version) throws BlockchainException {
        // The change status is not checked, so confirming an already confirmed version passes
        // again and appends another CONFIRM entry.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(version)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be confirmed, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + version);
        }
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        latestVersion.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.CONFIRM, ""));
        // Records the named version as the contract's effective version on this entry.
        latestVersion.setCurrentEffectiveVersion(version);

        // Execution status rules for confirmation: TO_BE_CONFIRMED becomes CONFIRMED; EXECUTING
        // and CONFIRMED stay as they are; any other status, such as TERMINATED, causes CONFILICT
        // and skips the put below.
        ExecutionStatus executionStatus = latestVersion.getExecutionStatus();
        if (executionStatus == ExecutionStatus.TO_BE_CONFIRMED) {
            latestVersion.setExecutionStatus(ExecutionStatus.CONFIRMED);
        } else if (executionStatus == ExecutionStatus.EXECUTING || executionStatus == ExecutionStatus.CONFIRMED) {
            // Leave the execution status as it is
        } else {
            throw new BlockchainException(ErrorCode.CONFILICT,
                    "Cannot confirm a trade contract of status " + executionStatus.toString());
        }

        latestVersion.setChangeStatus(ChangeStatus.CONFIRMED);
        contractStorage.put(latestVersion.getUuid(), latestVersion);
    }

    @Override
    public void rejectTradeContract(String contractId, String version, String remarks) throws BlockchainException {
        // Rejection changes only the change status; the execution status is left as it was.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(version)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be rejected, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + version);
        }
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        latestVersion.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.REJECT, remarks));
        // Once REJECTED, getLatestVersionOfContract skips this version. Rejecting 0.1.0 of a fresh
        // contract leaves no kept version, so later calls for that contract get NOT_FOUND.
        latestVersion.setChangeStatus(ChangeStatus.REJECTED);
        contractStorage.put(latestVersion.getUuid(), latestVersion);
    }

    @Override
    public String changeTradeContract(String contractId, Term[] terms, String effectiveTime, String expirationTime,
            String currency, Property[] properties, String dataEffectiveParticipant, String orderSubmitterId,
            Goods[] goods, String meansOfTransportation, String previousVersion, Attachment[] attachments,
            String remarks, String description) throws BlockchainException {
        // Follows the same rule as reviseTradeContract: previousVersion must name the latest
        // non-rejected version.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(previousVersion)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be changed, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + previousVersion);
        }

        ContractVersion oldVersion = ContractVersion.parse(previousVersion);
        // Minor bump, the same as a revision: 0.3.0 becomes 0.4.0.
        ContractVersion newVersion = new ContractVersion(oldVersion.getMajor(), oldVersion.getMinor() + 1,
                oldVersion.getRevision());

        Cloner cloner = new Cloner();
        // There is no amount parameter, so the cloned amount carries over. Unlike a revision, the
        // execution status is neither checked nor reset, so a change is stored whatever the
        // current execution status.
        TradeContract changed = cloner.deepClone(latestVersion);
        changed.setVersion(newVersion.toString());
        changed.setTerms(terms);
        changed.setEffectiveTime(effectiveTime);
        changed.setExpirationTime(expirationTime);
        changed.setCurrency(currency);
        changed.setProperties(properties);
        changed.setDataEffectiveParticipant(dataEffectiveParticipant);
        changed.setOrderSubmitterId(orderSubmitterId);
        changed.setGoods(goods);
        changed.setMeansOfTransportation(meansOfTransportation);
        changed.setPreviousVersion(previousVersion);
        changed.setAttachments(attachments);
        changed.setDescription(description);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        changed.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.MODIFY, remarks));
        // A new uuid keeps the earlier version stored alongside this pending change.
        String uuid = UUID.randomUUID().toString();
        changed.setUuid(uuid);
        changed.setChangeStatus(ChangeStatus.TO_BE_CONFIRMED);

        contractStorage.put(uuid, changed);
        return newVersion.toString();
    }

    @Override
    public void confirmTradeContractChange(String contractId, String version) throws BlockchainException {
        // Same version check as confirmTradeContract, but the execution status is not touched
        // here; only the change status becomes CONFIRMED.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(version)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be confirmed, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + version);
        }
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        latestVersion.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.CONFIRM, ""));
        latestVersion.setCurrentEffectiveVersion(version);
        latestVersion.setChangeStatus(ChangeStatus.CONFIRMED);
        contractStorage.put(latestVersion.getUuid(), latestVersion);
    }

    @Override
    public void rejectTradeContractChange(String contractId, String version, String remarks)
            throws BlockchainException {
        // After the checks, the named version is marked REJECTED, so getLatestVersionOfContract
        // falls back to the next lower kept version.
        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        if (!latestVersion.getVersion().equals(version)) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the latest version can be rejected, current version is " + latestVersion.getVersion()
                            + ", proposed version is " + version);
        }
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        latestVersion.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.REJECT, remarks));
        latestVersion.setCurrentEffectiveVersion(version);
        latestVersion.setChangeStatus(ChangeStatus.REJECTED);
        contractStorage.put(latestVersion.getUuid(), latestVersion);
    }

    @Override
    public String submitTradeContractTerminationRequest(String contractId, String terminateTime, String remarks)
            throws BlockchainException {
        // The request gets its own random id and is stored separately from the contract versions.
        // The submitter is this proxy's operatorId, and the array passed with it holds only
        // operatorId.
        String id = UUID.randomUUID().toString();
        TradeContractTerminationRequest terminationRequest = new TradeContractTerminationRequest(id, contractId,
                operatorId, new ArrayList<>(), terminateTime, new String[] { operatorId },
                ContractTerminationStatus.TO_BE_CONFIRMED, remarks);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        terminationRequest.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.SUBMIT, remarks));
        terminationRequestStorage.put(id, terminationRequest);
        // The request id is returned because confirm, reject and cancel look the request up by it.
        return terminationRequest.getId();
    }

    @Override
    public void confirmTradeContractTerminationRequest(String contractId, String contractTerminationRequestId)
            throws BlockchainException {
        // The caller must give both ids, and the request's stored contract id must match the one
        // passed in.
        TradeContractTerminationRequest terminationRequest = terminationRequestStorage
                .get(contractTerminationRequestId);
        if (terminationRequest == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND,
                    "Trade contract termination request " + contractTerminationRequestId + " not found");
        }
        if (!contractId.equals(terminationRequest.getContractId())) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Contract Id in termination request " + contractTerminationRequestId
                            + " mismatch with proposed contractId " + contractId);
        }
        // The request is marked confirmed and stored first. Only then is the latest non-rejected
        // contract version looked up and marked TERMINATED.
        terminationRequest.setStatus(ContractTerminationStatus.CONFIMED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        terminationRequest.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.CONFIRM, ""));
        terminationRequestStorage.put(terminationRequest.getId(), terminationRequest);

        TradeContract latestVersion = getLatestVersionOfContract(contractId);
        // Once TERMINATED, reviseTradeContract and confirmTradeContract refuse this version with
        // CONFILICT.
        latestVersion.setExecutionStatus(ExecutionStatus.TERMINATED);
        contractStorage.put(latestVersion.getUuid(), latestVersion);
    }

    @Override
    public void rejectTradeContractTerminationRequest(String contractId, String contractTerminationRequestId,
            String remarks) throws BlockchainException {
        // Rejecting a request does not check its current status, and it leaves the contract
        // untouched.
        TradeContractTerminationRequest terminationRequest = terminationRequestStorage
                .get(contractTerminationRequestId);
        if (terminationRequest == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND,
                    "Trade contract termination request " + contractTerminationRequestId + " not found");
        }
        if (!contractId.equals(terminationRequest.getContractId())) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Contract Id in termination request " + contractTerminationRequestId
                            + " mismatch with proposed contractId " + contractId);
        }
        terminationRequest.setStatus(ContractTerminationStatus.REJECTED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        terminationRequest.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.REJECT, remarks));
        terminationRequestStorage.put(terminationRequest.getId(), terminationRequest);
    }

    @Override
    public void cancelTradeContractTerminationRequest(String contractId, String contractTerminationRequestId,
            String remarks) throws BlockchainException {
        // Beyond the existence and contract-id checks, cancelling also needs the operator to be
        // the request's submitter and the request not to be confirmed yet.
        TradeContractTerminationRequest terminationRequest = terminationRequestStorage
                .get(contractTerminationRequestId);
        if (terminationRequest == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND,
                    "Trade contract termination request " + contractTerminationRequestId + " not found");
        }
        if (!contractId.equals(terminationRequest.getContractId())) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Contract Id in termination request " + contractTerminationRequestId
                            + " mismatch with proposed contractId " + contractId);
        }
        if (!operatorId.equals(terminationRequest.getSubmitterId())) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Only the sumbitter is allowed to cancel the termination request");
        }
        if (terminationRequest.getStatus() == ContractTerminationStatus.CONFIMED) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot cancel a confirmed termination request");
        }
        // A cancel uses the same REJECTED status as a rejection; only the CANCEL operation entry
        // tells the two apart.
        terminationRequest.setStatus(ContractTerminationStatus.REJECTED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        terminationRequest.getOperations().add(new Operation(operatorId, operationTime, Operation.Type.CANCEL, remarks));
        terminationRequestStorage.put(terminationRequest.getId(), terminationRequest);
    }

    @Override
    public List<TradeContractTerminationRequest> getTradeContractTerminationRequest(String queryCondition)
            throws BlockchainException {
        // Requests are not versioned, so the matches are returned as they are, without the per-id
        // reduction used for contracts.
        Map<String, String> conditions = JSONUtility.toMap(queryCondition);
        return terminationRequestStorage.queryByFieldValue(conditions);
    }

    /**
     * Returns the storage instance passed to the constructor, so changes made through it are seen
     * by this proxy too.
     */
    public EntityStorage<TradeContract> getContractStorage() {
        return contractStorage;
    }
}
