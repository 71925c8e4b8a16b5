/*
 * Declares operations on an organization's authorized quotas: adding one with an amount, adjusting
 * a quota by a currency delta and returning the resulting AuthQuota, and looking quotas up by
 * organization or quota id. Being Closeable, it should be closed when done.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;

public interface AuthQuotaProxy extends Closeable {
	public String add(String orgId, Currency amount, String name, String summary,
			int type, Boolean refreshable, Property[] properties, Attachment[] attachments) throws BlockchainException;
	public AuthQuota adjust(String quotaId, Currency delta, String operatorId, String remarks, 
			int opType, Property[] properties, Attachment[] attachments) throws BlockchainException;
	public AuthQuota[] queryByOrgId(String orgId) throws BlockchainException;
	public AuthQuota queryByQuotaId(String quotaId) throws BlockchainException;
}
