/*
 * Holds one agreement record between a submitter and a confirmer: its status, remarks, the two
 * party IDs, the submission, confirmation and last-update times, and a list of Operation entries.
 * Each field has a plain getter and setter with no checks, and toString prints all of them. Only
 * the four-argument constructor readies the record for use, by seeding the last-update time and an
 * empty operations list.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.ArrayList;
import java.util.List;

public class Agreement {

	protected DocStatus status;

	// 备注
	protected String remarks;

	// 发起方ID
	protected String submitterId;

	// 确认方ID
	protected String confirmerId;

	// 申请提交时间
	protected String submissionTime;

	// 申请确认时间
	protected String confirmationTime;

	// 最后更新时间
	protected String lastUpdateTime;
	
	/**
	 * The annotation records Operation as the element type of this list.
	 */
	@ListElement(Operation.class)
	protected List<Operation> operations;

	/**
	 * Leaves every field null, operations included, so callers must set a list before adding
	 * entries to it.
	 */
	public Agreement() {
	};

	public Agreement(String remarks) {
		super();

		this.remarks = remarks;
	}

	/**
	 * Status and confirmation time stay null; the last-update time starts equal to the submission
	 * time, and the operations list starts empty and ready for entries.
	 */
	public Agreement(String remarks, String submissionOrgnizationId, String confirmationOrgnizationId,
			String submissionTime) {
		super();
		this.remarks = remarks;
		this.submitterId = submissionOrgnizationId;
		this.confirmerId = confirmationOrgnizationId;
		this.submissionTime = submissionTime;

		// 初始化默认值
		this.lastUpdateTime = this.submissionTime;
		this.operations = new ArrayList<>();
	}

	/** 文档状态，具体枚举取值参见 DocStatus */
	public DocStatus getStatus() {
		return status;
	}

	public void setStatus(DocStatus status) {
		this.status = status;
	}

	/** 备注 */
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/** 发起方ID */
	public String getSubmitterId() {
		return submitterId;
	}

	public void setSubmitterId(String submitterId) {
		this.submitterId = submitterId;
	}

	/** 确认方ID */
	public String getConfirmerId() {
		return confirmerId;
	}

	public void setConfirmerId(String confirmerId) {
		this.confirmerId = confirmerId;
	}

	/** 申请提交时间 */
	public String getSubmissionTime() {
		return submissionTime;
	}

	public void setSubmissionTime(String submissionTime) {
		this.submissionTime = submissionTime;
	}

	/** 申请确认时间 */
	public String getConfirmationTime() {
		return confirmationTime;
	}

	public void setConfirmationTime(String confirmationTime) {
		this.confirmationTime = confirmationTime;
	}

	/** 最后更新时间 ，申请/确认/修改 */
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public List<Operation> getOperations() {
		return operations;
	}

	/**
	 * Assigns the given reference as is, so null is accepted and replaces the current list.
	 */
	public void setOperations(List<Operation> operations) {
		this.operations = operations;
	}

	@Override
	public String toString() {
		return "Agreement [status=" + status + ", remarks=" + remarks + ", submitterId=" + submitterId
				+ ", confirmerId=" + confirmerId + ", submissionTime=" + submissionTime + ", confirmationTime="
				+ confirmationTime + ", lastUpdateTime=" + lastUpdateTime + ", operations=" + operations + "]";
	}

}
