/*
 * Lists six trade contexts, such as contracts, orders and payment or financing requests, each with
 * a fixed integer code from 1 to 6.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 交易场景枚举定义 */
public enum TradeContextType {

	/** 贸易合同 */
	TRADING_CONTRACT(1),

	/** 订单 */
	ORDER(2),

	/** 支付申请 */
	PAYMENT_APPLICATION(3),

	/** 融资合同 */
	FIN_CONTRACT(4),

	/** 融资抵押物预核算 */
	PRE_ACCOUNTING(5),

	/** 资金申请 */
	FIN_REQUEST(6),

	;

	protected int v;

	TradeContextType(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static TradeContextType create(int i) {
		return values()[i];
	}

}
