/*
 * Records one action on a document: who acted, when, what kind of action it was and any remarks.
 * Setters return this for chaining, and the nested Type enum maps each kind of action to an
 * integer code.
 */
package com.ibm.crl.bc.hejia.sdk.common;

public class Operation {

	// 操作人
	protected String operatorId;

	// 操作时间
	protected String time;

	// 操作类型
	protected Type operationType;

	// 备注
	protected String remarks;

	/**
	 * Codes run from 0 to 7 in declaration order, so each code equals its constant's position.
	 */
	public enum Type {

		/** 提交 */
		SUBMIT(0), 

		/** 确认 */
		CONFIRM(1), 

		/** 拒绝 */
		REJECT(2), 

		/** 修改 */
		MODIFY(3),

		/**开始，该操作用于借款合同*/
		START(4),
		
		/**终止，该操作用于借款合同*/
		TERMINATE(5),
		
		/**取消，该操作用于放款请求*/
		CANCEL(6),
		
		/**处理失败，该操作用于放款请求*/
		FAIL(7),
		
		;

		final protected int code;

		Type(int code) {
			this.code = code;
		}

		/**
		 * Indexes values() by the code, e.g. 3 gives MODIFY. This holds only while codes match
		 * declaration positions, and a code outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		 */
		public static Type parseFromCode(int code) {
			return values()[code];
		}

		public int getCode() {
			return code;
		}
	}

	public Operation(String operatorId, String time, Type operationType, String remarks) {
		super();
		this.operatorId = operatorId;
		this.time = time;
		this.operationType = operationType;
		this.remarks = remarks;
	}

	public Operation() {
	}

	/** 操作人 */
	public String getOperatorId() {
		return operatorId;
	}

	public Operation setOperatorId(String operatorId) {
		this.operatorId = operatorId;
		return this;
	}

	/** 操作时间 */
	public String getTime() {
		return time;
	}

	public Operation setTime(String time) {
		this.time = time;
		return this;
	}

	/** 操作类型 */
	public Type getOperationType() {
		return operationType;
	}

	public Operation setOperationType(Type operationType) {
		this.operationType = operationType;
		return this;
	}

	/** 备注 */
	public String getRemarks() {
		return remarks;
	}

	public Operation setRemarks(String remarks) {
		this.remarks = remarks;
		return this;
	}

	@Override
	public String toString() {
		return "Operation [operatorId=" + operatorId + ", time=" + time + ", operationType=" + operationType
				+ ", remarks=" + remarks + "]";
	}

}
