package com.ibm.crl.mmt.datamodel.api;

/**
 * Holds the tenant the calling thread works for.
 */
public class SwitchTenantUtil {

	private static final ThreadLocal<String> currentTenant = new ThreadLocal<String>();

	public static void switchTenant(String tenantID) {
		currentTenant.set(tenantID);
	}

	public static String getCurrentTenant() {
		return currentTenant.get();
	}
}
