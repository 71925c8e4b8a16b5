/*
 * Formats a Calendar's time with one shared SimpleDateFormat, synchronized because
 * SimpleDateFormat is not thread-safe.
 */
package com.ibm.crl.bc.hejia.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonTool {
	private static final String ISO_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss:SSSZZ";

	private static final SimpleDateFormat SIMPLE_DATE_FORMATER = new SimpleDateFormat(ISO_TIME_PATTERN);

	public static synchronized String getISOPatternTime(Calendar c) {
		return SIMPLE_DATE_FORMATER.format(c.getTime());
	}
}
