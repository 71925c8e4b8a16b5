/*
 * Decides whether a financing contract matches a query given as a map of string conditions, so an
 * entity storage can call accept on each stored contract. Exact-match conditions on IDs, type and
 * status fields are checked first. Then come inclusive min/max bounds on amount, rates and ISO
 * dates. The first failed condition returns false, so a contract passes only when every condition
 * present holds. A numeric bound that does not parse becomes a BAD_REQUEST BlockchainException
 * naming its key.
 */
package com.ibm.crl.bc.hejia.sdk.mock.financing;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingContract;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.Map;

public class FinancingContractFilter implements EntityStorage.EntityFilter<FinancingContract> {

    /**
     * Maps a condition key to the wanted value; a key that is absent or mapped to null places no
     * constraint. Keys are case-sensitive, e.g. "applicantOrgID", not "applicantOrgId".
     */
    protected final Map<String, String> conditions;

    public FinancingContractFilter(Map<String, String> conditions) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map change
        // what accept matches; a null map makes accept fail on its first lookup.
        this.conditions = conditions;
    }

    @Override
    public boolean accept(FinancingContract financingContract) throws BlockchainException {

        // Exact matches use equals on the whole string, so an empty condition only matches an
        // empty entity value, and a null entity value never matches a present condition.
        String value = conditions.get("id");
        if (value != null) {
            if (!value.equals(financingContract.getId())) {
                return false;
            }
        }

        value = conditions.get("applicantOrgID");
        if (value != null) {
            if (!value.equals(financingContract.getApplicantOrgId())) {
                return false;
            }
        }

        value = conditions.get("serial");
        if (value != null) {
            if (!value.equals(financingContract.getSerial())) {
                return false;
            }
        }

        value = conditions.get("financingType");
        if (value != null) {
            if (!value.equals(financingContract.getFinancingType())) {
                return false;
            }
        }

        value = conditions.get("tradeContractID");
        if (value != null) {
            if (!value.equals(financingContract.getTradeContractId())) {
                return false;
            }
        }

        value = conditions.get("repaymentMethod");
        if (value != null) {
            // The entity value is turned into text with String.valueOf before comparing, so the
            // condition must equal that exact textual form.
            if (!value.equals(String.valueOf(financingContract.getRepaymentMethod()))) {
                return false;
            }
        }

        value = conditions.get("financingRequestID");
        if (value != null) {
            if (!value.equals(financingContract.getFinancingRequestId())) {
                return false;
            }
        }

        value = conditions.get("status");
        if (value != null) {
            if (!value.equals(String.valueOf(financingContract.getStatus()))) {
                return false;
            }
        }

        // Tracks the condition being checked so a parse failure can name it.
        String fieldName = "";

        // Each range check first sets fieldName so the NumberFormatException handler can report
        // which key held the unparsable text.
        try {

            fieldName = "minFinancingAmount";
            // The amount is read from the contract before it is known whether any amount bound is
            // present, and this one read serves both the min and max checks.
            Double entityValue = financingContract.getFinancingAmount().getAmount();
            String fieldStr = conditions.get(fieldName);
            // Null or empty bound strings are skipped, unlike the exact-match conditions above, so
            // "" here means no limit.
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    // Bounds are inclusive. With minFinancingAmount "100" and an amount of 150,
                    // 100 > 150 is false, so the contract stays. With maxFinancingAmount "120"
                    // next, 120 < 150 is true, so the contract is rejected. An amount equal to
                    // either bound passes.
                    if (threshold > entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "maxFinancingAmount";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    if (threshold < entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "minFinancingRate";
            entityValue = financingContract.getFinancingRate();
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    if (threshold > entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "maxFinancingRate";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    if (threshold < entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "minOverdueRate";
            entityValue = financingContract.getOverdueRate();
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    if (threshold > entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "maxOverdueRate";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    if (threshold < entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "minLendingDate";
            // Both the entity date and the bound go through TimeConverter.fromISO and are compared
            // as longs, so the bound text must be in the form that method accepts. The entity date
            // is converted even when neither date bound is given.
            long entityTime = TimeConverter.fromISO(financingContract.getLendingDate());
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                // This uses the same inclusive rule as the numeric bounds: an entity time equal to
                // minLendingDate or maxLendingDate passes.
                if (conditionTime > entityTime) {
                    return false;
                }
            }

            fieldName = "maxLendingDate";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime < entityTime) {
                    return false;
                }
            }

            fieldName = "minRepaymentDate";
            entityTime = TimeConverter.fromISO(financingContract.getRepaymentDate());
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime > entityTime) {
                    return false;
                }
            }

            fieldName = "maxRepaymentDate";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime < entityTime) {
                    return false;
                }
            }

            fieldName = "minApplicationTime";
            entityTime = TimeConverter.fromISO(financingContract.getApplicationTime());
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime > entityTime) {
                    return false;
                }
            }

            fieldName = "maxApplicationTime";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime < entityTime) {
                    return false;
                }
            }

            fieldName = "minEffectiveTime";
            entityTime = TimeConverter.fromISO(financingContract.getEffectiveTime());
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime > entityTime) {
                    return false;
                }
            }

            fieldName = "maxEffectiveTime";
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
                if (conditionTime < entityTime) {
                    return false;
                }
            }
        } catch (NumberFormatException nfe) {
            // The message carries the key in effect when parsing failed and its raw text, e.g.
            // Failed to parse [minFinancingRate] string: abc, and the original exception is kept
            // as the cause.
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Failed to parse [" + fieldName + "] string: " + conditions.get(fieldName), nfe);
        } catch (BlockchainException be) {
            // A BlockchainException raised by the calls inside the block passes out unchanged,
            // keeping its own error code instead of being rewrapped as BAD_REQUEST.
            throw be;
        }

        // This line is reached only when no present condition rejected the contract.
        return true;
    }
}
