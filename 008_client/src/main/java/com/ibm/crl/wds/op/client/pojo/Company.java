/*
 * Bean for a company record: an ID plus name, industry, location and email, all strings that
 * default to null. In ClientErrorsTest, a company with a null email fails creation before any
 * request is sent.
 */
package com.ibm.crl.wds.op.client.pojo;

public class Company {

	private String companyID;
	private String companyName;
	private String industry;
	private String location;
	private String email;

	public Company() {
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
