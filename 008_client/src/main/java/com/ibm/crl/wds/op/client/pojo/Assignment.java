/*
 * Holds a pairing of a user ID with a service name, with a toString that renders both as HTML
 * lines.
 */
package com.ibm.crl.wds.op.client.pojo;

public class Assignment {

	private String userID;
	private String serviceName;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Each label is joined to its value with no separator, so userID u1 gives "userIDu1<br>\n".
	 */
	public String toString() {
		String str = "";
		str += "userID" + userID + "<br>\n";
		str += "serviceName" + serviceName + "<br>\n";
		return str;
	}

	public Assignment(String userID, String serviceName, String masterDataID) {
		super();
		this.userID = userID;
		this.serviceName = serviceName;
	}

	public Assignment() {
		super();
	}

}
