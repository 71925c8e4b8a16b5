/*
 * Declares the pre-accounting operations (submit, pay, confirm, financing-status and property
 * updates, withdraw, and list) plus two default helpers. One helper totals an array of single
 * accounting applications into a PreAccounting and records the earliest and latest of their
 * creation times. The other draws serial numbers from a RedisConf instance held in a static field
 * that all implementations share. Every abstract operation reports failure through
 * BlockchainException, and implementations are Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

import com.ibm.crl.bc.hejia.sdk.RedisConf;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.Closeable;
import java.math.BigDecimal;
import java.util.List;

public interface PreAccountingProxy extends Closeable {
    /**
     * Mutates and returns the same preAccounting. The total becomes the sum of every application
     * amount, and the start and end times become the earliest and latest createTime. With an empty
     * array, only the total is set, to 0.0 with a null currency type, and both times keep their
     * previous values.
     */
    default PreAccounting calAndAddTotalAmountAndSingleAccountingApplicationTimeRange (
            PreAccounting preAccounting,
            SingleAccountingApplication[] singleAccountingApplications)
            throws BlockchainException {
        // The array is checked before preAccounting, so when both are null the message names
        // singleAccountingApplications.
        if (singleAccountingApplications == null){
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "singleAccountingApplications can't be null");
        }

        if (preAccounting == null) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "pre-accounting can't be null");
        }

        if (singleAccountingApplications.length == 0 ) {
            preAccounting.setTotalAmount(new Currency(0.0, null));
        } else {
            // Entry 0 seeds the sum and both time bounds so the loop can start at 1. Each entry's
            // getAmount is read without a check, so it must be non-null.
            double sumAmount = singleAccountingApplications[0].getAmount().getAmount();
            String singleAccountingApplicationCreateStartTime =
                    singleAccountingApplications[0].getCreateTime();
            String singleAccountingApplicationCreateEndTime =
                    singleAccountingApplications[0].getCreateTime();
            for (int i = 1; i < singleAccountingApplications.length; i ++) {
                // Each step adds through BigDecimal.valueOf, which takes the shortest decimal form
                // of each double. So 0.1 plus 0.2 yields 0.3 rather than the plain double result
                // 0.30000000000000004. The running sum is turned back into a double after every
                // addition.
                sumAmount = BigDecimal.valueOf(sumAmount)
                        .add(BigDecimal.valueOf(singleAccountingApplications[i].getAmount().getAmount())).doubleValue();

                // The start time moves to entry i when entry i is earlier than the current start.
                if (TimeConverter.compareTimeInISOFormat(
                        singleAccountingApplicationCreateStartTime,
                        singleAccountingApplications[i].getCreateTime())) {
                    singleAccountingApplicationCreateStartTime =
                            singleAccountingApplications[i].getCreateTime();
                }

                // The end time moves to entry i when entry i is not earlier than the current end.
                if (! TimeConverter.compareTimeInISOFormat(
                        singleAccountingApplicationCreateEndTime,
                        singleAccountingApplications[i].getCreateTime())) {
                    singleAccountingApplicationCreateEndTime =
                            singleAccountingApplications[i].getCreateTime();
                }
            }

            // The currency type is copied from the paid amount, so getPaidAmount must be non-null
            // whenever the array is non-empty.
            preAccounting.setTotalAmount(new Currency(sumAmount, preAccounting.getPaidAmount().getCurrencyType()));

            preAccounting.setStartSingleAccountingApplicationTime(
                    singleAccountingApplicationCreateStartTime);
            preAccounting.setEndSingleAccountingApplicatoinTime(
                    singleAccountingApplicationCreateEndTime);
        }

        return preAccounting;
    }

    /**
     * Interface fields are implicitly public static final. So one RedisConf, built from the
     * REDIS_HOST environment variable when the interface initializes, is shared by every
     * implementation, and later changes to the variable are not seen.
     */
    static RedisConf redis = new RedisConf(System.getenv("REDIS_HOST"));

    /**
     * Passes the shared instance's getInc result straight through, so serials from every
     * implementation come from the same RedisConf.
     */
    default String generateAccountingSerialNumber() {
        return redis.getInc();
    }

    String submitPreAccounting(String id, String contractId,
                               AccountingType accountingType,
                               Currency paidAmount, String paidRatio,
                               String createTime, String creater,
                               Goods[] goods,
                               String[] receivingRecordIds,
                               String paymentApplicationId,
                               Property[] properties
    ) throws BlockchainException;

    void updatePreAccountingProperties(String id,Property[] properties)
            throws BlockchainException;

    /**
     * Carries its own paidAmount and paidTime, separate from the paidAmount given to
     * submitPreAccounting.
     */
    void payPreAccounting(
            String preAccountingId, Currency paidAmount,
            String paidTime) throws BlockchainException;

    void confirmPreAccounting(String preAccountingId,
                              String confirmTime) throws BlockchainException;

    /**
     * Takes one of the four PreAccountingFinancingStatus stages along with an update time and a
     * free-text remark.
     */
    void updatePreAccountingFinancingStatus(String preAccountingId,
                                            PreAccountingFinancingStatus financingStatus,
                                            String updateTime,
                                            String remark)
            throws BlockchainException;

    List<PreAccounting> getPreAccountings(String id) throws BlockchainException;

    void withdrawPreAccounting(
            String preAccountingId, String time)
            throws BlockchainException;
}
