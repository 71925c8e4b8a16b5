/*
 * Decides whether a financing request matches a map of string conditions, in the same way the
 * contract filter does for contracts. It first checks exact matches on ID, applicant organization,
 * effective and public status, financing type and trade contract ID. It then checks inclusive
 * min/max bounds on financing and trade amounts, rates, and lending, repayment and application
 * dates. The first failed condition returns false. An unparsable numeric bound becomes a
 * BAD_REQUEST BlockchainException naming its key.
 */
package com.ibm.crl.bc.hejia.sdk.mock.financing;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingRequest;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.Map;

public class FinancingRequestFilter implements EntityStorage.EntityFilter<FinancingRequest> {

    /**
     * A key that is absent or mapped to null places no constraint. The map is held by reference,
     * so changes made to it after construction affect later accept calls.
     */
    protected final Map<String, String> conditions;

    public FinancingRequestFilter(Map<String, String> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean accept(FinancingRequest financingRequest) throws BlockchainException {

        // Exact matches use equals on the whole string, so case and whitespace matter, and an
        // empty value only matches an empty field.
        String value = conditions.get("id");
        if (value != null) {
            if (!value.equals(financingRequest.getId())) {
                return false;
            }
        }

        value = conditions.get("applicantOrgID");
        if (value != null) {
            if (!value.equals(financingRequest.getApplicantOrgId())) {
                return false;
            }
        }

        value = conditions.get("effectiveStatus");
        if (value != null) {
            // Status fields go through String.valueOf, so a condition such as effectiveStatus must
            // equal that text exactly.
            if (!value.equals(String.valueOf(financingRequest.getEffectiveStatus()))) {
                return false;
            }
        }

        value = conditions.get("publicStatus");
        if (value != null) {
            if (!value.equals(String.valueOf(financingRequest.getPublicStatus()))) {
                return false;
            }
        }

        value = conditions.get("financingType");
        if (value != null) {
            if (!value.equals(financingRequest.getFinancingType())) {
                return false;
            }
        }

        value = conditions.get("tradeContractID");
        if (value != null) {
            if (!value.equals(financingRequest.getTradeContractId())) {
                return false;
            }
        }

        // Tracks the condition being checked so a parse failure can name it.
        String fieldName = "";

        // fieldName is set before each bound is read so that the NumberFormatException handler
        // reports the right key.
        try {
            fieldName = "minFinancingAmount";
            // The amount is read before checking for a bound, and each min/max pair shares one
            // read of the entity value.
            Double entityValue = financingRequest.getFinancingAmount().getAmount();
            String fieldStr = conditions.get(fieldName);
            // Null or empty bounds are skipped, so "" means no limit here, unlike "" in the
            // exact-match conditions above.
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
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

            fieldName = "minTradeAmount";
            entityValue = financingRequest.getTradeAmount().getAmount();
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                Double threshold = Double.parseDouble(fieldStr);
                if (threshold != null) {
                    // Bounds are inclusive. With minTradeAmount "500" and a trade amount of 500,
                    // 500 > 500 is false, so the request is kept. With maxTradeAmount "499", 499 <
                    // 500 is true, so the request is rejected.
                    if (threshold > entityValue) {
                        return false;
                    }
                }
            }

            fieldName = "maxTradeAmount";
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
            entityValue = financingRequest.getFinancingRate();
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
            entityValue = financingRequest.getOverdueRate();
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
            // Dates on both sides go through TimeConverter.fromISO and are compared as longs,
            // inclusive at both ends. The request's lending date is converted even when no
            // lending-date bound is present.
            long entityTime = TimeConverter.fromISO(financingRequest.getLendingDate());
            fieldStr = conditions.get(fieldName);
            if (fieldStr != null && fieldStr.length() > 0) {
                long conditionTime = TimeConverter.fromISO(fieldStr);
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
            entityTime = TimeConverter.fromISO(financingRequest.getRepaymentDate());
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

            // Application time is the last range checked. Unlike the contract filter, there is no
            // effective-time bound here, so minEffectiveTime and maxEffectiveTime keys are never
            // read.
            fieldName = "minApplicationTime";
            entityTime = TimeConverter.fromISO(financingRequest.getApplicationTime());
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
        } catch (NumberFormatException nfe) {
            // Wraps the parse failure with the key being checked and its raw text, e.g. Failed to
            // parse [maxFinancingRate] string: 5%, and keeps the original exception as the cause.
            throw new BlockchainException(ErrorCode.BAD_REQUEST,
                    "Failed to parse [" + fieldName + "] string: " + conditions.get(fieldName), nfe);
        } catch (BlockchainException be) {
            // Any BlockchainException raised by the calls in the block is rethrown as is, keeping
            // its own error code.
            throw be;
        }

        // This line is reached only when every present condition held.
        return true;
    }
}
