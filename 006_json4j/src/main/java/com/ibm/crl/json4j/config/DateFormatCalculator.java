package com.ibm.crl.json4j.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates for JSON output and parses them back with the same pattern. A new SimpleDateFormat
 * is made on every call, so one instance can be shared across threads.
 */
public class DateFormatCalculator implements IJSONObjectFormatCalculator {

	private String dataPattern;

	private Locale locale;

	public DateFormatCalculator() {
		super();
	}

	public DateFormatCalculator(String dataPattern) {
		super();
		this.dataPattern = dataPattern;
	}

	public DateFormatCalculator(String dataPattern, Locale locale) {
		super();
		this.dataPattern = dataPattern;
		this.locale = locale;
	}

	public Object calculateFormatValue(Object value) {
		return calculate(value);
	}

	private Object calculate(Object value) {
		// Null formats as an empty string, not null.
		if (value == null) {
			return "";
		} else {
			if (this.dataPattern != null && this.locale != null) {
				return new SimpleDateFormat(this.dataPattern, this.locale).format(value);
			} else if (this.dataPattern != null) {
				return new SimpleDateFormat(this.dataPattern).format(value);
			} else {
				return new SimpleDateFormat().format(value);
			}
		}
	}

	public Object calculateObjectValue(Object date) throws ParseException {
		if (date != null) {
			return dateFormatObject(date, dataPattern);
		} else {
			return null;
		}
	}

	public Date dateFormatObject(Object date, String dataPattern) throws ParseException {
		// Built like the formatter in calculate, so text it wrote parses back.
		SimpleDateFormat dateformat = dataPattern == null ? new SimpleDateFormat()
				: this.locale != null ? new SimpleDateFormat(dataPattern, this.locale) : new SimpleDateFormat(dataPattern);
		return dateformat.parse(date.toString());
	}

}
