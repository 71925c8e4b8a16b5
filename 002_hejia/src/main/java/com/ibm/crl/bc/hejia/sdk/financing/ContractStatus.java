/*
 * Financing-contract states, each with a fixed code 1 to 6 that getValue returns.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum ContractStatus {
    /*
    合同状态：
    待确认、已确认、施行中、已完成、已终止、已拒绝
     */
    TO_BE_CONFIRMED(1),
    CONFIRMED(2),
    EXECUTING(3),
    FINISHED(4),
    TERMINATED(5),
    REJECTED(6);

    private int value;
    ContractStatus(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by zero-based position, not by code, so create(1) returns CONFIRMED, whose code is
     * 2.
     */
    public static ContractStatus create(int index){
        return ContractStatus.values()[index];
    }
}
