/*
 * Converts a date value to text and back, using a SimpleDateFormat built from an optional pattern
 * and an optional locale. calculateFormatValue turns null into an empty string and formats
 * anything else. calculateObjectValue parses the value's text back into a Date with the same
 * choice of pattern and locale. A new formatter is made on each call, so no formatter state is
 * shared between calls.
 */
package com.ibm.crl.json4j.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatCalculator implements IJSONObjectFormatCalculator {

	private String datePattern;

	private Locale locale;

	public DateFormatCalculator() {
		super();
	}

	public DateFormatCalculator(String datePattern) {
		super();
		this.datePattern = datePattern;
	}

	public DateFormatCalculator(String datePattern, Locale locale) {
		super();
		this.datePattern = datePattern;
		this.locale = locale;
	}

	public Object calculateFormatValue(Object value) {
		return calculate(value);
	}

	/**
	 * The formatter is chosen in this order: pattern plus locale, then pattern alone, then the
	 * default locale pattern. A locale set without a pattern is ignored.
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
	 * Unlike formatting, null input yields null here, not an empty string.
	 */
	public Object calculateObjectValue(Object date) throws ParseException {
		if (date != null) {
			return dateFormatObject(date, datePattern);
		} else {
			return null;
		}
	}

	public Date dateFormatObject(Object date, String datePattern) throws ParseException {
		// Built like the formatter in calculate, so text it wrote parses back.
		SimpleDateFormat dateformat = datePattern == null ? new SimpleDateFormat()
				: this.locale != null ? new SimpleDateFormat(datePattern, this.locale) : new SimpleDateFormat(datePattern);
		// Any object whose toString matches the pattern can be parsed. A ParseException goes to
		// the caller.
		return dateformat.parse(date.toString());
	}

}
