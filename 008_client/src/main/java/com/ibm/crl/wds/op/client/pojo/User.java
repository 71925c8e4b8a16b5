/*
 * Holds a user's profile and account data: identity, company, contact numbers, role, area,
 * password and account state. Every String field starts as "" rather than null, and the account
 * state starts as "Enabled", so a getter returns null only after a setter was passed null.
 * toString renders the profile as HTML lines for display.
 */
package com.ibm.crl.wds.op.client.pojo;

public class User {
	private String userID = "";
	private String userName = "";
	private String companyID = "";
	private String gender = "";
	private String email = "";
	private String telephoneNumber = "";
	private String mobile = "";
	private String telexNumber = "";
	private String role = "";
	private String password = "";
	private String areaID="";
	/**
	 * Free-form string; nothing here checks it against a fixed set of states.
	 */
	private String accountState="Enabled";

	public String getAccountState() {
		return accountState;
	}

	public void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	/**
	 * Leaves every field at its empty-string default and the account state at "Enabled".
	 */
	public User() {
		super();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTelexNumber() {
		return telexNumber;
	}

	public void setTelexNumber(String telexNumber) {
		this.telexNumber = telexNumber;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Lists nine fields, one per <br>-terminated line, and leaves out password, area ID and
	 * account state; e.g. userID u1 yields the first line "UserID: u1<br>\n".
	 */
	public String toString() {
		String str = "";
		str += "UserID: " + userID + "<br>\n";
		str += "User Name: " + userName + "<br>\n";
		str += "Company: " + companyID + "<br>\n";
		str += "Gender: " + gender + "<br>\n";
		str += "Email: " + email + "<br>\n";
		str += "Telephone: " + telephoneNumber + "<br>\n";
		str += "Mobile: " + mobile + "<br>\n";
		str += "Telex: " + telexNumber + "<br>\n";
		str += "role: " + role + "<br>\n";
		return str;
	}

	/**
	 * Sets only the name; the other fields keep their defaults.
	 */
	public User(String userName) {
		super();
		this.userName = userName;
	}

}
