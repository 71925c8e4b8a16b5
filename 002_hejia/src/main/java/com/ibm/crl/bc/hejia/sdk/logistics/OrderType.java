/*
 * Order type, with selling coded 1 and purchase coded 2.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

/**
 * 订单类型
 */
public enum OrderType {

    /**
     * 销售订单
     */
    SELLING(1),
    /**
     * 采购订单
     */
    PURCHASE(2);

    protected int v;
    OrderType(int v) {
        this.v = v;
    }

    public Integer getValue() {
        return this.v;
    }

    /**
     * The code minus one indexes values(); any code other than 1 or 2 throws.
     */
    public static OrderType create(int i) {
        return OrderType.values()[i - 1];
    }
}
