/*
 * Filters trade contracts for EntityStorage.query using a map of optional string conditions: an
 * absent key is ignored and every present one must hold. It checks contract id, version, execution
 * and change status codes, and an inclusive submission-time window. It also checks whether a given
 * participant is listed, and whether a given participant still has to act on the contract.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.Map;

public class TradeContractFilter implements EntityStorage.EntityFilter<TradeContract> {
    protected final Map<String,String> conditions;

    public TradeContractFilter(Map<String, String> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean accept(TradeContract entity) throws BlockchainException {
        String targetContractId = conditions.get("contractId");
        if (targetContractId != null && !targetContractId.equals(entity.getId()))
            return false;

        String targetVersion = conditions.get("contractVersion");
        if (targetVersion != null && !targetVersion.equals(entity.getVersion()))
            return false;

        String executionStatus = conditions.get("executionStatus");
        // Status conditions are decimal code strings compared with getCode(); a non-numeric value
        // makes parseInt throw NumberFormatException.
        if (executionStatus != null && Integer.parseInt(executionStatus) != entity.getExecutionStatus().getCode())
            return false;

        String changeStatus = conditions.get("changeStatus");
        if (changeStatus != null && Integer.parseInt(changeStatus) != entity.getChangeStatus().getCode())
            return false;

        String minSubmissionTime = conditions.get("minSubmissionTime");
        // The submission time is parsed even when neither time bound is given. Both bounds are
        // inclusive, so a contract submitted exactly at minSubmissionTime or maxSubmissionTime
        // passes.
        long submissionTime = TimeConverter.fromISO(entity.getSubmissionTime());
        if (minSubmissionTime != null) {
            long minTime = TimeConverter.fromISO(minSubmissionTime);
            if (minTime > submissionTime)
                return false;
        }

        String maxSubmissionTime = conditions.get("maxSubmissionTime");
        if (maxSubmissionTime != null) {
            long maxTime = TimeConverter.fromISO(maxSubmissionTime);
            if (maxTime < submissionTime)
                return false;
        }

        Participant[] participants = entity.getParticipants();
        String targetParticipantId = conditions.get("participantId");
        if (targetParticipantId != null && !participantExists(participants,targetParticipantId))
            return false;

        String toActionParticipant = conditions.get("toActionParticipantId");
        if (toActionParticipant != null && !needParticipantAction(entity, toActionParticipant))
            return false;



        return true;
    }

    private boolean needParticipantAction(TradeContract tc, String participantId) {
        // Only a TO_BE_CONFIRMED contract qualifies. Then a PURCHASE contract needs its SELLER and
        // a SALE contract its BUYER, so a buyer id on a PURCHASE contract gives false, as does any
        // other contract type.
        if (tc.getExecutionStatus() != TradeContract.ExecutionStatus.TO_BE_CONFIRMED)
            return false;

        if (tc.getContractType() == TradeContract.ContractType.PURCHASE) {
            for (Participant p:tc.getParticipants()) {
                if (p.getId().equals(participantId) && Participant.Role.SELLER.equals(p.getRole()))
                    return true;
            }
        } else if (tc.getContractType() == TradeContract.ContractType.SALE) {
                for (Participant p:tc.getParticipants()) {
                    if (p.getId().equals(participantId) && Participant.Role.BUYER.equals(p.getRole()))
                        return true;
                }
        }

        return false;
    }

    protected boolean participantExists(Participant[] participants, String targetParticipantId) {
        // Matches on id alone, whatever the participant's role.
        for (Participant participant:participants) {
            if (participant.getId().equals(targetParticipantId))
                return true;
        }

        return false;
    }
}
