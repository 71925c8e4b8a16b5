/*
 * Contract for a two-way converter: format a value for JSON, and parse it back.
 */
package com.ibm.crl.json4j.config;

import java.text.ParseException;

public interface IJSONObjectFormatCalculator {

	public Object calculateFormatValue(Object value);
	
	public Object calculateObjectValue(Object value) throws ParseException;
    
}
