/*
 * Finds resources through the current thread's context class loader. getPropertiesValueByKey reads
 * webservice.properties again on every call and returns a single value.
 */
package com.ibm.crl.wds.op.client.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropertyUtil {
	public static URL getUrlByFileName(String fileName) {
		URL url = null;
		try {
			url = Thread.currentThread().getContextClassLoader().getResource(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (url == null) {
			throw new RuntimeException("Can't get the file: " + fileName);
		}
		return url;
	}

	public static String getPropertiesValueByKey(String key) {
		String fileName = "webservice.properties";
		URL url = null;
		Properties properties = new Properties();
		try {
			url = Thread.currentThread().getContextClassLoader().getResource(fileName);
			// If the resource is missing, url is null, and the exception thrown here is caught and
			// printed before the null check below.
			try (InputStream in = url.openStream()) {
				properties.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (url == null) {
			throw new RuntimeException("Can't get the file: " + fileName);
		}
		// Returns null when the key is absent from the file.
		return (String) properties.get(key);
	}

	public static void main(String[] args) {
		System.out.println(getPropertiesValueByKey("appInstBaseURL"));

	}

}
