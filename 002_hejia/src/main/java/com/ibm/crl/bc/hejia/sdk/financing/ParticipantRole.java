/*
 * Role of a participant, buyer, seller or financing institution, coded 1 to 3.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum ParticipantRole {
    /**
     * 采购方
     */
    BUYER(1),
    /**
     * 供应方
     */
    SELLER(2),
    /**
     * 融资机构
     */
    FIN_INST(3);

    private int v;
    ParticipantRole(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    /**
     * The index is the code minus one, so 3 gives FIN_INST; codes outside 1 to 3 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static ParticipantRole create(int i) {
        return ParticipantRole.values()[i - 1];
    }
}
