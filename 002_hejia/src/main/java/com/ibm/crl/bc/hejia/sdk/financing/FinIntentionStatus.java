/*
 * States of a financing intention, coded 1 to 4. create maps a zero-based position, so create(2)
 * returns CANCELLED, whose code is 3.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum FinIntentionStatus {
    /*
    融资意向的状态：
    已提交，     //融资意向已提交，等待融资申请公开发布
    已接受,     //融资意向被接受，后续将签发合同
    已取消，     //融资意向在发布前被取消
    已失效      //意向被其他融资方选中，或者申请意向发布本身被拒绝等
     */

    SUBMITTED(1),
    ACCEPTED(2),
    CANCELLED(3),
    INVALIDATED(4);

    protected int value;

    FinIntentionStatus(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FinIntentionStatus create(int index){
        return FinIntentionStatus.values()[index];
    }
}
