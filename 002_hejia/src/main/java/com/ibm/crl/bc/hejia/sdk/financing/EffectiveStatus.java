/*
 * Effective states shared by financing requests and intentions, coded 1 to 8 in declaration order.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum  EffectiveStatus {
    /*
    融资申请和融资意向的生效状态：
    待确认，已确认，已拒绝，已完成，已取消，已公开， 已中标， 已拟约
     */

    TO_BE_CONFIRMED(1),
    CONFIRMED(2),
    REJECTED(3),
    FINISHED(4),
    CANCELLED(5),
    BIDDING(6),
    SELECTED(7),
    CONTRACT_DRAFTING(8);

    private int value;

    EffectiveStatus(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Indexes values() from zero, so create(0) returns TO_BE_CONFIRMED and create(8) throws
     * ArrayIndexOutOfBoundsException.
     */
    public static EffectiveStatus create(int index){
        return EffectiveStatus.values()[index];
    }
}
