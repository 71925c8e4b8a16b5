package com.ibm.crl.json4j.config;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats like DateFormatCalculator, but parsing yields a java.sql.Timestamp.
 */
public class TimestampFormatCalculator implements IJSONObjectFormatCalculator {

	private String dataPattern;

	private Locale locale;

	public TimestampFormatCalculator() {
		super();
	}

	public TimestampFormatCalculator(String dataPattern) {
		super();
		this.dataPattern = dataPattern;
	}

	public TimestampFormatCalculator(String dataPattern, Locale locale) {
		super();
		this.dataPattern = dataPattern;
		this.locale = locale;
	}

	public Object calculateFormatValue(Object value) {
		return calculate(value);
	}

	private Object calculate(Object value) {
		// Null formats as an empty string.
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

	public Timestamp dateFormatObject(Object date, String dataPattern) throws ParseException {
		// Built like the formatter in calculate, so text it wrote parses back.
		SimpleDateFormat dateformat = dataPattern == null ? new SimpleDateFormat()
				: this.locale != null ? new SimpleDateFormat(dataPattern, this.locale) : new SimpleDateFormat(dataPattern);
		Date d = dateformat.parse(date.toString());
		// The Timestamp is built from milliseconds, so nanos below the millisecond are always
		// zero.
		return new Timestamp(d.getTime());
	}

}
