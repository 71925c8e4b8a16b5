/*
 * Decides whether a financing execution matches a map of string conditions by exact text
 * comparison on its contract ID, lender and borrower organization IDs, loan status and repayment
 * status. Each key present must match, and the first mismatch returns false. An empty map accepts
 * every execution without reading any of its fields.
 */
package com.ibm.crl.bc.hejia.sdk.mock.financing;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingExecution;

import java.util.Map;

public class FinancingExecutionFilter implements EntityStorage.EntityFilter<FinancingExecution> {

    protected final Map<String, String> conditions;

    public FinancingExecutionFilter(Map<String, String> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean accept(FinancingExecution financingExecution) throws BlockchainException {

        String value = conditions.get("financingContractID");
        if (value != null) {
            if (!value.equals(financingExecution.getFinancingContractId())) {
                return false;
            }
        }

        value = conditions.get("lenderOrgID");
        if (value != null) {
            if (!value.equals(financingExecution.getLenderOrgId())) {
                return false;
            }
        }

        value = conditions.get("borrowerOrgID");
        if (value != null) {
            if (!value.equals(financingExecution.getBorrowerOrgId())) {
                return false;
            }
        }

        value = conditions.get("loanStatus");
        if (value != null) {
            // Statuses go through String.valueOf, so the condition must be the exact text form of
            // the entity value. This filter has no ranges, so no parse error can arise.
            if (!value.equals(String.valueOf(financingExecution.getLoanStatus()))) {
                return false;
            }
        }

        value = conditions.get("repaymentStatus");
        if (value != null) {
            if (!value.equals(String.valueOf(financingExecution.getRepaymentStatus()))) {
                return false;
            }
        }

        return true;
    }
}
