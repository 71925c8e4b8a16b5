/*
 * Bean for one configuration point: a name, a point code, Integer codes for data and operation
 * type, and bounds kept as strings. The boxed Integers stay null until set.
 */
package com.ibm.crl.wds.op.client.pojo;

public class ConfigurationPoint {

	private String cfgPointName;
	private Integer dataType;
	private Integer operationType;
	private String pointCode;
	/**
	 * The bounds are text, so any numeric comparison needs parsing by the caller. Nothing here
	 * checks that minValue does not exceed maxValue.
	 */
	private String maxValue;
	private String minValue;

	public ConfigurationPoint() {
	}

	public String getCfgPointName() {
		return cfgPointName;
	}

	public void setCfgPointName(String cfgPointName) {
		this.cfgPointName = cfgPointName;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public Integer getOperationType() {
		return operationType;
	}

	public void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}

	public String getPointCode() {
		return pointCode;
	}

	public void setPointCode(String pointCode) {
		this.pointCode = pointCode;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
}
