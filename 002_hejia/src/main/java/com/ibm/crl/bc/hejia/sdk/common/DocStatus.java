/*
 * Lists seven document states, from pending to deleted plus UNUSED and ALL, each with a fixed
 * integer code from 1 to 7.
 */
package com.ibm.crl.bc.hejia.sdk.common;

/** 文档状态描述枚举定义 */
public enum DocStatus {

	/** 待确认 */
	PENDING(1),

	/** 已确认 */
	CONFIRMED(2),

	/** 已拒绝 */
	REJECTED(3),

	/** 已取消 */
	CANCELLED(4),

	/** 已删除/已失效 */
	DELETED(5),

	/** 未使用/未绑定 */
	UNUSED(6),

	/** 全部状态 */
	ALL(7),

	;

	protected int v;

	DocStatus(int v) {
		this.v = v;
	}

	public int getValue() {
		return v;
	}

	public static DocStatus create(int i) {
		return values()[i];
	}

}
