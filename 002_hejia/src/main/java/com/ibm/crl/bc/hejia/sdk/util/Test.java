/*
 * Parses a sample ISO-8601 UTC timestamp and prints its epoch milliseconds.
 */
package com.ibm.crl.bc.hejia.sdk.util;

public class Test {

    public static void main(String[] args) {
        String timeStr = "2016-03-12T12:32:20Z";
        System.out.println(TimeConverter.fromISO(timeStr));
    }

}
