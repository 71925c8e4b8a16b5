/*
 * Picks, from a list of trade contracts, those the given participant must confirm: purchase
 * contracts where they are a seller and sale contracts where they are a buyer. Contracts of any
 * other type are skipped, and the result keeps input order.
 */
package com.ibm.crl.bc.hejia.sdk.util;

import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;

import java.util.ArrayList;
import java.util.List;

public class TradeHelper {
    public static List<TradeContract> getToConfirmTradeContracts(List<TradeContract> contracts, String participantId) {
        List<TradeContract> myActionContracts = new ArrayList<>();
        for (TradeContract tc : contracts) {
            if (tc.getContractType() == TradeContract.ContractType.PURCHASE.getCode()) {
                for (Participant p : tc.getParticipants()) {
                    // Called on the participant's id, so a null participantId never matches.
                    if (p.getId().equals(participantId)) {
                        if (p.getRole() == Participant.Role.SELLER.getCode()) {
                            myActionContracts.add(tc);
                            // Stops scanning this contract so it is added at most once.
                            break;
                        }
                    }
                }

            } else if (tc.getContractType() == TradeContract.ContractType.SALE.getCode()) {
                for (Participant p : tc.getParticipants()) {
                    if (p.getId().equals(participantId)) {
                        if (p.getRole() == Participant.Role.BUYER.getCode()) {
                            // There is no break here, so a participant listed twice as buyer adds
                            // the contract twice.
                            myActionContracts.add(tc);
                        }
                    }
                }
            }
        }
        return myActionContracts;
    }
}
