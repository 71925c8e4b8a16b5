/*
 * Turns an enum-like value into a localized label. It reflectively calls the value's public
 * no-argument getPropertyKey to get a message key, then looks that key up through a Spring
 * ApplicationContext used as a message source. A key with no message comes back as
 * Util.JSON_OBJECT_I18N_ERROR and is logged. Reverse conversion always returns null.
 */
package com.ibm.crl.json4j.config;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.NoSuchMessageException;

public class EnumFormatCalculator implements IJSONObjectFormatCalculator {

	private static final Log logger = LogFactory.getLog(EnumFormatCalculator.class);

	private Locale locale;

	private ApplicationContext messageSource;

	public EnumFormatCalculator() {
		super();
	}
	
	public EnumFormatCalculator(Locale locale, ApplicationContext messageSource) {
		super();
		this.locale = locale;
		this.messageSource = messageSource;
	}

	/**
	 * If the value is null or getPropertyKey is missing or fails, the exception is only logged and
	 * code keeps its initial value, which is still looked up.
	 */
	public Object calculateFormatValue(Object value) {
		String code = "";
		String enumMethodName = "getPropertyKey";
		try {
			Method method = value.getClass().getMethod(enumMethodName);
			if (method != null) {
				method.setAccessible(true);
				code = (String) method.invoke(value);
			} else {
				code = value.toString();
			}
		} catch (Exception e) {
			EnumFormatCalculator.logger.warn("Exeption throwed when formating Enum type:" + e.getMessage());
		}
		return calculate(code);
	}

	/**
	 * The configured locale is used when set; with only a message source, Locale.CHINESE is used;
	 * with no message source the result is "". Passing JSON_OBJECT_I18N_ERROR as the default makes
	 * a missing key return that marker instead of throwing, which is why the result is compared
	 * with it. Other NoSuchMessageException cases are logged and give "".
	 */
	private Object calculate(String value) {
		try {
			if (value == null) {
				return "";
			} else {
				if (this.messageSource != null && this.locale != null) {
					String message = this.messageSource.getMessage(value, null, Util.JSON_OBJECT_I18N_ERROR, this.locale);
					if (Util.JSON_OBJECT_I18N_ERROR.equals(message)) {
						EnumFormatCalculator.logger.warn("I18N message not found for for key: " + value);
					}
					return message;
				} else if (this.messageSource != null) {
					String message = this.messageSource.getMessage(value, null, Util.JSON_OBJECT_I18N_ERROR, Locale.CHINESE);
					if (Util.JSON_OBJECT_I18N_ERROR.equals(message)) {
						EnumFormatCalculator.logger.warn("I18N message not found for for key: " + value);
					}
					return message;
				} else {
					return "";
				}
			}
		} catch (NoSuchMessageException e) {
			EnumFormatCalculator.logger.warn("I18N message cannot be found." + e.getMessage());
			return "";
		}
	}

	/**
	 * Parsing a label back into an enum is not done; every input yields null.
	 */
	public Object calculateObjectValue(Object value) throws ParseException {
		return null;
	}
}
