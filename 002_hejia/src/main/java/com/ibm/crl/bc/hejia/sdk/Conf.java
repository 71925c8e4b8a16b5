/*
 * Single-method lookup of a configuration value by name, so a lambda can implement it.
 */
package com.ibm.crl.bc.hejia.sdk;

public interface Conf {
	public String get(String confName);
}
