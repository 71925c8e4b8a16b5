/*
 * Data holder for a company's subscription: its items, trial flag, start and end times kept as
 * strings, active period, offering and status. Each constructor fills a different subset of fields
 * and leaves the rest at the declared defaults: an empty item list, trial false and status 1.
 * Because it implements Serializable, serializing an instance that has items also requires its
 * SubscriptionItem elements to be serializable.
 */
package com.ibm.crl.wds.op.client.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Subscription implements Serializable{

	private String subscriptionID;
	private String companyID;
	/**
	 * Starts as an empty ArrayList, but the list-taking constructors and setSubscriptionItems
	 * store the caller's own list reference. Later changes to that list show up here, and a null
	 * argument replaces the default.
	 */
	private List<SubscriptionItem>  subscriptionItems = new ArrayList<>();
	/**
	 * Boxed flag starting false; a constructor or setter given null leaves it null, and unboxing
	 * it would then throw.
	 */
	private Boolean isTrial = false; //默认false
	private String startTime;
	private String endTime;
	private Double activePeriod;
	private String offeringID;
	private Integer status = 1; 

	/**
	 * Sets ID, company and trial flag only; items stay an empty list and status stays 1.
	 */
	public Subscription(String subscriptionID, String companyID,
			Boolean isTrial) {
		super();
		this.subscriptionID = subscriptionID;
		this.companyID = companyID;
		this.isTrial = isTrial;
	}

	/**
	 * Renders only the company ID as one HTML line, e.g. company c1 gives "companyID: c1<br>\n".
	 */
	public String toString() {
		String str = "";
		str += "companyID: " + companyID + "<br>\n";
		return str;
	}

	public Subscription() {
		super();

	}
	
	/**
	 * Trial stays false and status 1; the subscription ID stays null.
	 */
	public Subscription(String companyID, List<SubscriptionItem> subscriptionItems) {
		super();
		this.companyID = companyID;
		this.subscriptionItems = subscriptionItems;
	}

	/**
	 * Start and end times are stored as given, with no parsing or ordering check, and the trial
	 * flag stays false.
	 */
	public Subscription(String subscriptionID, String companyID,
			List<SubscriptionItem> subscriptionItems, String startTime,
			String endTime) {
		super();
		this.subscriptionID = subscriptionID;
		this.companyID = companyID;
		this.subscriptionItems = subscriptionItems;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public List<SubscriptionItem> getSubscriptionItems() {
		return subscriptionItems;
	}

	public void setSubscriptionItems(List<SubscriptionItem> subscriptionItems) {
		this.subscriptionItems = subscriptionItems;
	}
	
	public Boolean getIsTrial() {
		return isTrial;
	}

	public void setIsTrial(Boolean isTrial) {
		this.isTrial = isTrial;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getSubscriptionID() {
		return subscriptionID;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Stores ID, company, trial flag, active period and offering; times stay null, items stay an
	 * empty list and status stays 1.
	 */
	public Subscription(String subscriptionID, String companyID, Boolean isTrial,
			String billingPolicyTemplateID, Double activePeriod,
			Double freePeriod,  String offeringID) {
		super();
		this.subscriptionID = subscriptionID;
		this.companyID = companyID;
		this.isTrial = isTrial;
		
		this.activePeriod = activePeriod;
		this.offeringID = offeringID;
	}

	public Double getActivePeriod() {
		return activePeriod;
	}

	public void setActivePeriod(Double activePeriod) {
		this.activePeriod = activePeriod;
	}

	
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Sets status from the argument, so unlike the other constructors this one can start with a
	 * status other than 1, or null. The subscription ID and offering stay null.
	 */
	public Subscription(String companyID, Boolean isTrial,
			String startTime, String endTime,
			String billingPolicyTemplateID, Double activePeriod,
			Double freePeriod, Integer status) {
		super();
		this.companyID = companyID;
		this.isTrial = isTrial;
		this.startTime = startTime;
		this.endTime = endTime;
		this.activePeriod = activePeriod;
		this.status = status;
	}

	public String getOfferingID() {
		return offeringID;
	}

	public void setOfferingID(String offeringID) {
		this.offeringID = offeringID;
	}

}
