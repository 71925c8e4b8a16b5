/*
 * Plain data holder for one authorization record that links a user and tenant to a service, a
 * service instance and an index ID/value pair, along with the authorizer and an assigner or
 * delegator. Every field can be read through a public getter. The assigner/delegator,
 * assign-delegate flag, operation type and status have only private setters, so outside callers
 * can't change them.
 */
package com.ibm.crl.wds.op.client.pojo;

public class ServiceAuthorize {
	private String serviceAuthID;
	private String instanceID;
	private String serviceID;
	private String serviceName;
	private String indexID;
	private String indexValue;
	private String userID;
	/**
	 * Each new instance starts with the fixed authorizer "userpa" until setAuthorizer replaces it.
	 */
	private String authorizer = "userpa";
	private String assignerDelegator;
	/**
	 * The boxed Integer fields without defaults start null, so unboxing them to int before they
	 * are set throws NullPointerException.
	 */
	private Integer assignDelegateFlag;
	private Integer operationType;
	private String tenantID;
	/**
	 * Defaults to 1, and since its only setter is private, outside code sees 1 on every new
	 * instance.
	 */
	private Integer status = 1;

	public String getServiceAuthID() {
		return serviceAuthID;
	}

	public void setServiceAuthID(String serviceAuthID) {
		this.serviceAuthID = serviceAuthID;
	}

	public String getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getIndexID() {
		return indexID;
	}

	public void setIndexID(String indexID) {
		this.indexID = indexID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAuthorizer() {
		return authorizer;
	}

	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}

	public String getAssignerDelegator() {
		return assignerDelegator;
	}

	private void setAssignerDelegator(String assignerDelegator) {
		this.assignerDelegator = assignerDelegator;
	}

	public Integer getAssignDelegateFlag() {
		return assignDelegateFlag;
	}

	private void setAssignDelegateFlag(Integer assignDelegateFlag) {
		this.assignDelegateFlag = assignDelegateFlag;
	}

	public Integer getOperationType() {
		return operationType;
	}

	private void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}

	public Integer getStatus() {
		return status;
	}

	private void setStatus(Integer status) {
		this.status = status;
	}

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
