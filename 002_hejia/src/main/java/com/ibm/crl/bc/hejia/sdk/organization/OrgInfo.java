/*
 * Holds an organization's details for JSON mapping, with setters that return this for chaining.
 * Lookups by property name or bank account type scan the arrays in order and return the first
 * match or null. getSummaryInfo derives an OrgSummaryInfo from id, name, role and state.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountType;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Both names are ignored in JSON, so the derived summary is neither written out nor expected when
 * reading.
 */
@JsonIgnoreProperties({"docType", "summaryInfo"})
public class OrgInfo {
	protected String name;
	protected String taxpayerId;
	protected String id;
	protected int role;
	protected String summary;
	protected Property[] properties;
	protected BankAccountEntry[] bankAccounts;
	protected Attachment[] attachments;
	protected OrgState state;
	
	public String getName() {
		return name;
	}
	public OrgInfo setName(String name) {
		this.name = name;
		return this;
	}
	public String getTaxpayerId() {
		return taxpayerId;
	}
	public OrgInfo setTaxpayerId(String taxpayerId) {
		this.taxpayerId = taxpayerId;
		return this;
	}
	public String getId() {
		return id;
	}
	public OrgInfo setId(String id) {
		this.id = id;
		return this;
	}
	public int getRole() {
		return role;
	}
	public OrgInfo setRole(int role) {
		this.role = role;
		return this;
	}
	public String getSummary() {
		return summary;
	}
	public OrgInfo setSummary(String summary) {
		this.summary = summary;
		return this;
	}
	public Property[] getProperties() {
		return properties;
	}
	public OrgInfo setProperties(Property[] properties) {
		this.properties = properties;
		return this;
	}
	@JsonIgnore
	public synchronized OrgInfo setProperty(String name, String value) {
		for(Property p : properties){
			if(p.getName().equals(name)){
				p.setValue(value);
				return this;
			}
		}
		LinkedList<Property> allp = new LinkedList<>(Arrays.asList(properties));
		allp.add(new Property(name, value));
		this.properties = allp.toArray(new Property[0]);
		return this;
	}
	@JsonIgnore
	public String getProperty(String name) {
		// With duplicate names the first wins; null means either no such property or a property
		// whose value is null.
		for(Property p : properties){
			if(p.getName().equals(name)){
				return p.getValue();
			}
		}
		return null;
	}
	public BankAccountEntry[] getBankAccounts() {
		return bankAccounts;
	}
	@JsonIgnore
	public BankAccountEntry getBankEntryByType(BankAccountType type) {
		// Enum constants are compared by identity; the first entry of that type is returned.
		for(BankAccountEntry be : bankAccounts){
			if(be.getType() == type){
				return be;
			}
		}
		return null;
	}
	public OrgInfo setBankAccounts(BankAccountEntry[] bankAccounts) {
		this.bankAccounts = bankAccounts;
		return this;
	}
	public Attachment[] getAttachments() {
		return attachments;
	}
	public OrgInfo setAttachments(Attachment[] attachments) {
		this.attachments = attachments;
		return this;
	}
	public OrgState getState() {
		return state;
	}
	public OrgInfo setState(OrgState state) {
		this.state = state;
		return this;
	}
	
	@JsonIgnore
	public OrgSummaryInfo getSummaryInfo() {
		return new OrgSummaryInfo().setId(id).setName(name).setRole(role).setState(state);
	}
	
	@Override
	public boolean equals(Object other) {
		if(other instanceof OrgInfo){
			return ((OrgInfo)other).getId().equals(this.getId());
		}
		else{
			return false;
		}
	}
}
