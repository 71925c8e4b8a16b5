/*
 * Test bean whose accessors supply the properties the conversion tests read and filter. The
 * property is spelled borthDate in both accessors, so filter strings and JSON keys must use that
 * spelling.
 */
package com.ibm.crl.json4j.testcase;

import java.sql.Timestamp;

public class User {

	private String userID;

	private String userName;

	private String password;

	private String university;

	private Timestamp borthDate;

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public Timestamp getBorthDate() {
		return borthDate;
	}

	public void setBorthDate(Timestamp borthDate) {
		this.borthDate = borthDate;
	}

}
