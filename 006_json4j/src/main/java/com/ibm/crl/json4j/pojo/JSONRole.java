/*
 * Bean holding one role name. Its no-argument constructor and setter let JsonUtils rebuild it from
 * JSON, as JsonUtilsTest does.
 */
package com.ibm.crl.json4j.pojo;

public class JSONRole {

	private String roleName;

	public JSONRole() {
		super();
	}

	public JSONRole(String roleName) {
		super();
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
