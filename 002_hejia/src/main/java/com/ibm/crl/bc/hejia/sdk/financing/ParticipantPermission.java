/*
 * Allow or deny flag carrying integer codes 1 and 2.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum ParticipantPermission {
    /**
     * 被允许
     */
    ALLOWED(1),
    /**
     * 被拒绝
     */
    NOT_ALLOWED(2);

    private int v;
    ParticipantPermission(int v) {
        this.v = v;
    }

    public int getValue() {
        return v;
    }

    /**
     * Uses the code minus one as an index: 2 gives NOT_ALLOWED, while 0 or 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ParticipantPermission create(int i) {
        return ParticipantPermission.values()[i - 1];
    }
}
