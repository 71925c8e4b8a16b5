/*
 * Declares a key-value cache with typed get and put, where each put carries a Joda Duration
 * expiry.
 */
package com.ibm.crl.bc.hejia.sdk;

import org.joda.time.Duration;

public interface Cache {
	public <T> T get(String key, T item);
	
	public <T> void put(String key, T value, Duration expire);
	
	public <T> void delete(String key);
}
