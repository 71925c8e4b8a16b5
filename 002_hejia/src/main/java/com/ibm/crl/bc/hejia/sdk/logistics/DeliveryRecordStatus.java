/*
 * Delivery note status, coded 1 while waiting for receipt and 2 once received.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

public enum DeliveryRecordStatus {
    /**
     * 等待接收（对方可见，对方通过更新回执单步骤，将发货单状态置为“已接收”）
     */
    WAIT_FOR_RECEIVING(1),
    /**
     * 已接收（自动同时生成一条收货信息）
     */
    RECEIVED(2);


    protected int v;
    DeliveryRecordStatus(int v) {
        this.v = v;
    }

    public Integer getValue() {
        return this.v;
    }

    /**
     * The code minus one indexes values(), so 2 gives RECEIVED; codes outside 1 and 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static DeliveryRecordStatus create(int i) {
        return DeliveryRecordStatus.values()[i - 1];
    }
}
