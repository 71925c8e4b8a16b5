/*
 * Repayment method coded 1, 2 and 10, the last for any other method.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum RepaymentMethod {
    /**
     * 气球支付
     */
    BALLOON_PAYMENT(1),

    /**
     * 一次性还本付息
     */
    ONE_TIME_DEBT_SERVICE(2),

    /**
     * 其他
     */
    OTHER(10);

    private int v;

    RepaymentMethod(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    /**
     * Code 10 is matched before indexing because OTHER sits at index 2 of values(), so 10 minus
     * one would be out of range; codes 1 and 2 index directly.
     */
    public static RepaymentMethod create(int i) {
        return i == OTHER.v ? OTHER : RepaymentMethod.values()[i - 1];
    }
}
