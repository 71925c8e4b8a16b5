/*
 * Plain bean with uid, pwd, roles held both as a Set and as a List, primitive arrays, a String
 * array, and lists of strings and of arrays. Every field has a getter and a setter. The
 * constructors fill uid and pwd, then growing runs of the remaining fields.
 */
package com.ibm.crl.json4j.pojo;

import java.util.List;
import java.util.Set;

public class JSONUser {

	private String uid;

	private String pwd;

	private Set<JSONRole> roles;

	/**
	 * Getters return the stored array or list itself, so changes a caller makes to it also change
	 * this bean.
	 */
	public String[] getStringArray3() {
		return stringArray3;
	}

	public void setStringArray3(String[] stringArray3) {
		this.stringArray3 = stringArray3;
	}

	public List<String[]> getStringArray2() {
		return stringArray2;
	}

	public void setStringArray2(List<String[]> stringArray2) {
		this.stringArray2 = stringArray2;
	}

	private List<JSONRole> roleList;

	private int intArray[];

	private float floatArray[];

	private List<String> stringArray;

	/**
	 * Each element is a whole String array, so this field nests arrays inside a list.
	 */
	private List<String[]> stringArray2;

	private List<Boolean[]> booleanArray;

	private String stringArray3[];

	/**
	 * stringArray, stringArray2, booleanArray and stringArray3 stay null here.
	 */
	public JSONUser(String uid, String pwd, Set<JSONRole> roles, List<JSONRole> roleList, int[] intArray,
			float[] floatArray) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
		this.roleList = roleList;
		this.intArray = intArray;
		this.floatArray = floatArray;
	}

	public List<String> getStringArray() {
		return stringArray;
	}

	public void setStringArray(List<String> stringArray) {
		this.stringArray = stringArray;
	}

	/**
	 * Every field except uid and pwd stays null.
	 */
	public JSONUser(String uid, String pwd) {
		super();
		this.uid = uid;
		this.pwd = pwd;
	}

	public float[] getFloatArray() {
		return floatArray;
	}

	public void setFloatArray(float[] floatArray) {
		this.floatArray = floatArray;
	}

	public int[] getIntArray() {
		return intArray;
	}

	public void setIntArray(int[] intArray) {
		this.intArray = intArray;
	}

	public JSONUser(String uid, String pwd, Set<JSONRole> roles, List<JSONRole> roleList, int[] intArray) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
		this.roleList = roleList;
		this.intArray = intArray;
	}

	public JSONUser(String uid, String pwd, Set<JSONRole> roles, List<JSONRole> roleList) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
		this.roleList = roleList;
	}

	/**
	 * Because the Set parameter is raw, the element type is not checked at compile time; the
	 * assignment to Set<JSONRole> is unchecked.
	 */
	public JSONUser(String uid, String pwd, Set roles) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
	}

	public Set<JSONRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<JSONRole> roles) {
		this.roles = roles;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Leaves every field null. No constructor sets stringArray or stringArray2, so only the
	 * setters fill them.
	 */
	public JSONUser() {
		super();
	}

	public List<JSONRole> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<JSONRole> roleList) {
		this.roleList = roleList;
	}

	public List<Boolean[]> getBooleanArray() {
		return booleanArray;
	}

	public void setBooleanArray(List<Boolean[]> booleanArray) {
		this.booleanArray = booleanArray;
	}

	/**
	 * This constructor and the next share their first six parameters. A call passing a bare null
	 * as the seventh argument will not compile, because both List<Boolean[]> and String[] match.
	 */
	public JSONUser(String uid, String pwd, Set<JSONRole> roles, List<JSONRole> roleList, int[] intArray,
			float[] floatArray, List<Boolean[]> booleanArray) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
		this.roleList = roleList;
		this.intArray = intArray;
		this.floatArray = floatArray;
		this.booleanArray = booleanArray;
	}

	public JSONUser(String uid, String pwd, Set<JSONRole> roles, List<JSONRole> roleList, int[] intArray,
			float[] floatArray, String[] stringArray3) {
		super();
		this.uid = uid;
		this.pwd = pwd;
		this.roles = roles;
		this.roleList = roleList;
		this.intArray = intArray;
		this.floatArray = floatArray;
		this.stringArray3 = stringArray3;
	}

}
