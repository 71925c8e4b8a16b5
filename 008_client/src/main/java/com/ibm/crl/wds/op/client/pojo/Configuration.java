/*
 * Plain code and value pair of strings. The bean itself applies no checks, so either may be null
 * or empty.
 */
package com.ibm.crl.wds.op.client.pojo;

public class Configuration {

	private String code;
	private String value;

	public Configuration() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
