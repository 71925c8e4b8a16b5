/*
 * Marker interface with no members; OfferingServiceImpl adds its own public methods.
 */
package com.ibm.crl.wds.op.client.service;

public interface OfferingService {
}
