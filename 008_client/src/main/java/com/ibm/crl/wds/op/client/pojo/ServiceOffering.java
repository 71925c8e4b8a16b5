/*
 * Bean for a service offering: identity, type, status, scope and reviewer fields, plus two nested
 * lists holding its services and configuration points. needReview is a primitive boolean, so it
 * reads false when never set, while the boxed Integer fields stay null. The setters store the
 * given list references, so later changes through a caller's list show up in the bean.
 * Account.getServiceOfferings in the client tests returns these with services filled in.
 */
package com.ibm.crl.wds.op.client.pojo;

import java.util.List;

public class ServiceOffering {

	private String offeringID;
	private String offeringName;
	private Integer offeringType;
	private boolean needReview;
	private String creatorID;
	private Integer status;
	private Integer offeringScope;
	private String reviewer;
	private List<Service> services;
	private List<ConfigurationPoint> configurationPoints;

	public ServiceOffering() {
	}

	public String getOfferingID() {
		return offeringID;
	}

	public void setOfferingID(String offeringID) {
		this.offeringID = offeringID;
	}

	public String getOfferingName() {
		return offeringName;
	}

	public void setOfferingName(String offeringName) {
		this.offeringName = offeringName;
	}

	public Integer getOfferingType() {
		return offeringType;
	}

	public void setOfferingType(Integer offeringType) {
		this.offeringType = offeringType;
	}

	/**
	 * The is prefix is the JavaBeans getter form for a primitive boolean, so the property is named
	 * needReview.
	 */
	public boolean isNeedReview() {
		return needReview;
	}

	public void setNeedReview(boolean needReview) {
		this.needReview = needReview;
	}

	public String getCreatorID() {
		return creatorID;
	}

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getOfferingScope() {
		return offeringScope;
	}

	public void setOfferingScope(Integer offeringScope) {
		this.offeringScope = offeringScope;
	}

	public String getReviewer() {
		return reviewer;
	}

	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}

	public List<Service> getServices() {
		return services;
	}

	public void setServices(List<Service> services) {
		this.services = services;
	}

	public List<ConfigurationPoint> getConfigurationPoints() {
		return configurationPoints;
	}

	public void setConfigurationPoints(List<ConfigurationPoint> configurationPoints) {
		this.configurationPoints = configurationPoints;
	}
}
