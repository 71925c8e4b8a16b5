/*
 * Static date helpers and shared constants: date patterns, fully qualified type names, and marker
 * strings for removed values and missing i18n messages. Each helper creates its own
 * SimpleDateFormat or Calendar per call, using the default locale and time zone.
 */
package com.ibm.crl.json4j.config;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

	public static final String DATEFORMAT_MEDIUM = "yyyy-MM-dd HH:mm:ss E";
	public static final String DATEFORMAT_DEFAULT = "yyyy-MM-dd HH:mm";
	public static final String DATEFORMAT_SHORT = "yyyy-MM-dd";
	public static final String TIMESTAMP_DATE = "java.sql.Timestamp";
	public static final String JAVA_UTIL_DATE = "java.util.Date";
	public static final String JAVA_ENUM = "java.lang.Enum";

	public static final String JSON_OBJECT_REMOVED_SIGNAL = "*REMOVED*";
	public static final String JSON_OBJECT_I18N_ERROR = "*I18NERROR*";

	public static String dateFormatNowDefault() {
		SimpleDateFormat dateformat = new SimpleDateFormat(DATEFORMAT_DEFAULT);
		return dateformat.format(new Date());
	}

	/**
	 * Parses date with the pattern given as mode and returns it as a Timestamp. Text that does not
	 * match throws ParseException.
	 */
	public static Timestamp dateFormatString(String date, String mode) throws ParseException {
		SimpleDateFormat dateformat = new SimpleDateFormat(mode);
		Date d = dateformat.parse(date);
		return new Timestamp(d.getTime());
	}

	public static String dateFormatNowShort() {
		SimpleDateFormat dateformat = new SimpleDateFormat(DATEFORMAT_SHORT);
		return dateformat.format(new Date());
	}

	public static String dateFormatNowMedium() {
		SimpleDateFormat dateformat = new SimpleDateFormat(DATEFORMAT_MEDIUM);
		return dateformat.format(new Date());
	}

	public static Date getDate(String date, String pattern) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.parse(date);
	}

	/**
	 * Calendar.MONTH is zero-based, so a January date returns 0 and a December date returns 11.
	 */
	public static int calcMonthOfDate(Date t) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t.getTime());
		return calendar.get(Calendar.MONTH);
	}

	public static int calcYearOfDate(Date t) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t.getTime());
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Pads a single digit with a leading zero: "7" gives "07" and "12" stays "12". Text that is
	 * not an integer prints the stack trace and returns "".
	 */
	public static String getDateFormatNum(String n) {
		String numberString = "";
		try {
			int number = Integer.parseInt(n);
			if (number < 10) {
				numberString = "0" + n;
			} else {
				numberString = n;
			}
		} catch (java.lang.NumberFormatException e) {
			e.printStackTrace();
		}
		return numberString;
	}
}
