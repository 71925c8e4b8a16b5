/*
 * Two states with codes 0 and 1 that match their declaration positions.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

public enum SingleAccountingApplicationStatus {
    NOT_IN_PREACCOUNTING(0),
    ALREADY_IN_PREACCOUNTING(1);

    protected int v;
    SingleAccountingApplicationStatus(int v) { this.v = v; }
    public int getValue() { return this.v; }
    /**
     * Because codes equal positions, create(getValue()) gives back the same constant; any i other
     * than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public static SingleAccountingApplicationStatus create(int i) {
        return SingleAccountingApplicationStatus.values()[i];
    }
}
