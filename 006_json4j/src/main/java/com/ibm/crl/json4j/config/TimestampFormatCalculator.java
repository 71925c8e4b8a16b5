/*
 * Converts timestamps to text and back, using a SimpleDateFormat built from an optional pattern
 * and an optional locale. calculateFormatValue turns null into an empty string and formats
 * anything else. calculateObjectValue parses the value's text and wraps the result as a
 * java.sql.Timestamp. A new formatter is made on each call.
 */
package com.ibm.crl.json4j.config;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormatCalculator implements IJSONObjectFormatCalculator {

	private String datePattern;

	private Locale locale;

	public TimestampFormatCalculator() {
		super();
	}

	public TimestampFormatCalculator(String datePattern) {
		super();
		this.datePattern = datePattern;
	}

	public TimestampFormatCalculator(String datePattern, Locale locale) {
		super();
		this.datePattern = datePattern;
		this.locale = locale;
	}

	public Object calculateFormatValue(Object value) {
		return calculate(value);
	}

	/**
	 * The formatter is chosen in this order: pattern plus locale, then pattern alone, then the
	 * default locale pattern. A locale without a pattern is ignored.
	 */
	private Object calculate(Object value) {
		if (value == null) {
			return "";
		} else {
			if (this.datePattern != null && this.locale != null) {
				return new SimpleDateFormat(this.datePattern, this.locale).format(value);
			} else if (this.datePattern != null) {
				return new SimpleDateFormat(this.datePattern).format(value);
			} else {
				return new SimpleDateFormat().format(value);
			}
		}
	}

	/**
	 * Null input gives null rather than the empty string that formatting produces.
	 */
	public Object calculateObjectValue(Object date) throws ParseException {
		if (date != null) {
			return dateFormatObject(date, datePattern);
		} else {
			return null;
		}
	}

	public Timestamp dateFormatObject(Object date, String datePattern) throws ParseException {
		// Built like the formatter in calculate, so text it wrote parses back.
		SimpleDateFormat dateformat = datePattern == null ? new SimpleDateFormat()
				: this.locale != null ? new SimpleDateFormat(datePattern, this.locale) : new SimpleDateFormat(datePattern);
		// A ParseException from text that does not match the pattern goes to the caller.
		Date d = dateformat.parse(date.toString());
		// The Timestamp is built from epoch milliseconds, so it carries only millisecond
		// precision.
		return new Timestamp(d.getTime());
	}

}
