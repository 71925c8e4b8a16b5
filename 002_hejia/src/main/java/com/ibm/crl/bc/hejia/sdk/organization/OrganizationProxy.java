/*
 * Declares access to organizations: registration, a request flow for changing an organization's
 * info, queries and state changes. An update request carries a full OrgInfo and is then approved,
 * rejected or cancelled by its request id, while update replaces properties directly by org id.
 * Queries return summaries for the whole list, or full OrgInfo by a query string or by id.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;

/**
 * The object that access orgnization.
 * @see OrgInfo
 */
public interface OrganizationProxy extends Closeable {
	/**
	 * Returns an OrgRegisterResponse rather than a bare id.
	 */
	public OrgRegisterResponse register(String name, String taxpayerId, int role, String summary,
			Property[] properties, BankAccountEntry[] bankAccounts,
			String remarks, Attachment[] attachments) throws BlockchainException;
	public OrgUpdateRequest submitUpdateRequest(String submitterId, String remarks, OrgInfo orgInfo)
			throws BlockchainException;
	public void update(String orgId, Property[] properties) throws BlockchainException;
	public OrgUpdateRequest[] getAllUpdateRequests() throws BlockchainException;
	public OrgUpdateRequest getUpdateRequestById(String requestId) throws BlockchainException;
	/**
	 * Limits the caller's own requests to those in the given DocStatus.
	 */
	public OrgUpdateRequest[] getMyUpdateRequests(DocStatus state) throws BlockchainException;
	public void approveUpdate(String requestId, String remarks) throws BlockchainException ;
	public void rejectUpdate(String requestId, String remarks) throws BlockchainException;
	public void cancelUpdate(String requestId) throws BlockchainException;
	
	public OrgSummaryInfo[] getOrgList() throws BlockchainException;
	public OrgInfo[] getOrgs(String queryCondition) throws BlockchainException;
	public OrgInfo getOrgById(String orgId) throws BlockchainException;
	
	/**
	 * Each state change takes the org id plus remarks.
	 */
	public void leave(String orgId, String remarks) throws BlockchainException;
	public void deactivate(String orgId, String remarks) throws BlockchainException;
	public void activate(String orgId, String remarks) throws BlockchainException;
}
