/*
 * Lists the states a bank goes through when processing a transfer instruction, covering online and
 * manual handling, cancellation and reconciliation, each with an integer code. The codes run from
 * 1 to 8 and then from 10 to 12, with no 9.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 汇款指示银行处理状态 */
public enum TransferRecordBankStatus {
	
	/** 待处理 */
	TO_PROCESS(1),
	
	/** 处理中(例如发送了报文等待银行处理结果) */
	PROCESSING(2),
	
	/** 处理成功(款已到账 ) */
	SUCCEEDED(3),
	
	/** 处理失败(例如账户余额不足、银行拒绝等，款未到账) */
	FAILED(4),
	
	/** 人为处理中(例如，转账到异地无法通过网络银行直接汇款，只能通过金融云纸面操作) */
	MANUAL_PROCESSING(5),
	
	/** 人为处理成功(典型![异地] -> [合河]) */
	MANUAL_PROCESSING_SUCCEEDED(6),
	
	/** 人为处理失败(典型![异地] -> [合河]) */
	MANUAL_PROCESSING_FAILED(7),
	
	/** 已取消(合河主动取消尚未向银行执行转账操作) */
	CANCELLED(8),

	/** 待对账（适用于人为处理的汇款指示，在线交易忽略此状态！） */
	TO_BE_RECONCILED(10),

	/** 对账成功（适用于人为处理的汇款指示，在线交易忽略此状态！） */
	RECONCILIATION_SUCCEEDED(11),

	/** 对账失败（适用于人为处理的汇款指示，在线交易忽略此状态！） */
	RECONCILIATION_FAILED(12),
	
	;
	
	protected int v;
	
	TransferRecordBankStatus(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static TransferRecordBankStatus create(int i) {
		return values()[i];
	}

}
