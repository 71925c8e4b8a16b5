/*
 * Holds the organization fields name, id, role and state, with setters returning this for
 * chaining; OrgInfo.getSummaryInfo builds one and getOrgList returns them.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

public class OrgSummaryInfo {
	protected String name;
	protected String id;
	protected int role;
	protected OrgState state;
	
	public String getName() {
		return name;
	}
	public OrgSummaryInfo setName(String name) {
		this.name = name;
		return this;
	}
	public String getId() {
		return id;
	}
	public OrgSummaryInfo setId(String id) {
		this.id = id;
		return this;
	}
	public int getRole() {
		return role;
	}
	public OrgSummaryInfo setRole(int role) {
		this.role = role;
		return this;
	}
	public OrgState getState() {
		return state;
	}
	public OrgSummaryInfo setState(OrgState state) {
		this.state = state;
		return this;
	}
}
