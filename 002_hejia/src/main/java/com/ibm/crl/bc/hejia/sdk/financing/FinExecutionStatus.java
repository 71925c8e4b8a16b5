/*
 * Loan and repayment progress states, coded 1 to 4, used for both the loan status and the
 * repayment status of a FinancingExecution.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public enum  FinExecutionStatus {
    /*
    放款/还款状态
    未开始，
    还款中，
    已归还，    //全部借款已还清
    已终止
     */
    NOT_STARTED(1),
    PAYING(2),
    FINISHED(3),
    TERMINATED(4);

    protected int value;

    FinExecutionStatus(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FinExecutionStatus create(int index){
        return FinExecutionStatus.values()[index];
    }

}
