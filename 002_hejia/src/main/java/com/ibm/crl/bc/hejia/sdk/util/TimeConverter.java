/*
 * Converts between epoch milliseconds and ISO-8601 strings using Jackson's ISO8601DateFormat, and
 * formats the current day as an eight-digit yyyyMMdd key. Parse failures are printed and then
 * rethrown as BlockchainException, and the comparison method relies on that parsing.
 */
package com.ibm.crl.bc.hejia.sdk.util;

import com.fasterxml.jackson.databind.util.ISO8601DateFormat;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeConverter {
    private static final ISO8601DateFormat dateFormat = new ISO8601DateFormat();
    /**
     * SimpleDateFormat keeps mutable state, so getCurrentTimeIncrKey, its only user, is
     * synchronized. The key has day resolution in the default time zone.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

    private TimeConverter() { }

    public static long fromISO(String isoTime) throws BlockchainException {
        long time;
        try {
            time = dateFormat.parse(isoTime).getTime();
        } catch (ParseException cause) {
            cause.printStackTrace();
            throw new BlockchainException(ErrorCode.SERVER_ERROR, "Failed to parse ISO time string: " + isoTime, cause);
        }
        return time;
    }

    public static String toISO(long time) {
        return dateFormat.format(new Date(time));
    }

    public static String getCurrentTimeInISOFormat() {
        return toISO(System.currentTimeMillis());
    }

    public static synchronized String getCurrentTimeIncrKey() {
        return formatter.format(new Date());
    }

    /**
     * Returns true only when time1 is strictly later than time2. Equal instants give false, and an
     * unparsable argument throws.
     */
    public static boolean compareTimeInISOFormat(String time1, String time2) throws BlockchainException {
        return fromISO(time1) > fromISO(time2);
    }

}
