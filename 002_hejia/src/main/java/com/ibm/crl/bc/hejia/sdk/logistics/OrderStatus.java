/*
 * Five order states coded 1 to 5 in declaration order, an order that create relies on.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

/**
 * 订单状态
 */
public enum OrderStatus {

    /**
     * 交易助手使用
     */
    PENDING(1),
    /**
     * 业务维护人员确认，供货方不可见
     */
    CONFIRMED(2),
    /**
     * 业务维护人员取消，供货方可见
     */
    REJECTED(3),
    /**
     * 生成发货码后，采购方不可见
     */
    COMPLETED(4),
    /**
     * 发送方删除，接收方不可见
     */
    DELETED(5);

    protected int v;
    OrderStatus(int v) {
        this.v = v;
    }

    public Integer getValue() {
        return this.v;
    }

    /**
     * Maps code i to values()[i - 1], so 5 gives DELETED and 0 or 6 throws
     * ArrayIndexOutOfBoundsException; a constant inserted out of code order would break this.
     */
    public static OrderStatus create(int i) {
        return OrderStatus.values()[i - 1];
    }
}
