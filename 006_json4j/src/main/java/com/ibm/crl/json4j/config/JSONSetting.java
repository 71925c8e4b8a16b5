/*
 * Holds the options for one JSON conversion: a filter string, a root class, and a map from a
 * property type name to the calculator that formats that type.
 */
package com.ibm.crl.json4j.config;

import java.util.HashMap;
import java.util.Map;

public class JSONSetting {

	private String filterStr;

	private Class rootClass;

	public JSONSetting() {
		super();
		propertyTypeFormattingMap = new HashMap<String, Object>();
	}

	private Map<String, Object> propertyTypeFormattingMap;

	public String getFilterStr() {
		return filterStr;
	}

	/**
	 * The value is wrapped in pipe characters: "a|b" is stored as "|a|b|", and null becomes
	 * "|null|".
	 */
	public void setFilterStr(String filterStr) {
		this.filterStr = "|" + filterStr + "|";
	}

	/**
	 * A null calculator is ignored. A second calculator for the same type replaces the first.
	 */
	public void addJsonPropertyFormatingCalculator(String propertyType, IJSONObjectFormatCalculator calculator) {
		if (calculator != null) {
			this.propertyTypeFormattingMap.put(propertyType, calculator);
		}
	}

	public Map<String, Object> getPropertyTypeFormattingMap() {
		return propertyTypeFormattingMap;
	}

	public void setPropertyTypeFormattingMap(Map<String, Object> propertyTypeFormattingMap) {
		this.propertyTypeFormattingMap = propertyTypeFormattingMap;
	}

	public Class getRootClass() {
		return rootClass;
	}

	public void setRootClass(Class rootClass) {
		this.rootClass = rootClass;
	}

}
