/*
 * Four financing stages with codes 0 to 3; no method here turns a code back into a constant.
 */
package com.ibm.crl.bc.hejia.sdk.accounting;

public enum PreAccountingFinancingStatus {

    FINANCING_NONE(0),
    FINANCING_APPLING(1),
    FINANCING_CONTRACT_ASSIGNING(2),
    FINANCING_CONTRACT_SIGN(3);

    protected int v;
    PreAccountingFinancingStatus(int v) { this.v = v; }
    public int getValue() { return this.v; }
}
