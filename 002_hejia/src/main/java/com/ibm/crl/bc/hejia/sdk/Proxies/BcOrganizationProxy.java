/*
 * Wraps organization operations as calls to handlers under the "org/" path: writes go through
 * proxy.invoke and reads through proxy.query, both as certUser, with an empty OrgInfo,
 * OrgSummaryInfo or OrgUpdateRequest passed to query to pick the result type. Registration,
 * listing all orgs or all update requests, approving, rejecting, activating and deactivating are
 * allowed only when userName is exactly "admin". Org-scoped writes call EnsureOrgMatch first.
 * OrgInfo is cached by org id in getOrgById, and each method that changes an org's data deletes
 * that entry so the next read goes back to the ledger.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.google.common.base.Strings;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.organization.BankAccountEntry;
import com.ibm.crl.bc.hejia.sdk.organization.OrgInfo;
import com.ibm.crl.bc.hejia.sdk.organization.OrgRegisterResponse;
import com.ibm.crl.bc.hejia.sdk.organization.OrgSummaryInfo;
import com.ibm.crl.bc.hejia.sdk.organization.OrgUpdateRequest;
import com.ibm.crl.bc.hejia.sdk.organization.OrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

import java.util.UUID;

import org.joda.time.Duration;

public class BcOrganizationProxy extends BaseProxy implements OrganizationProxy {

	public BcOrganizationProxy(String userName) {
		super(userName);
	}

	@Override
	public OrgRegisterResponse register(String name, String taxpayerId, int role, String summary,
			Property[] properties, BankAccountEntry[] bankAccounts, String adminUserName, Attachment[] attachments)
			throws BlockchainException {

		// The admin check is a plain string comparison of userName against "admin" and runs before
		// any ID generation or user mapping, so a refused call leaves no side effects.
		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could register new organization!");

		// Both the org ID and the admin password are random UUIDs made here; the password only
		// reaches the caller through the returned OrgRegisterResponse.
		String orgId = UUID.randomUUID().toString();
		String adminpw = UUID.randomUUID().toString();

		// Bank account entries without an ID get a fresh UUID in place, so the caller's own
		// entries are modified and the IDs are included when the accounts are serialized below;
		// entries that already have an ID keep it.
		if (bankAccounts != null) {
			for (BankAccountEntry bae : bankAccounts) {
				if (Strings.isNullOrEmpty(bae.getID()))
					bae.setID(UUID.randomUUID().toString());
			}
		}

		// The user mapping is allocated before the invoke so that mappedAdmin can be sent with the
		// registration; this ordering is why the catch below must undo the mapping when the invoke
		// throws.
		String mappedAdmin = userMapping.allocateUser(orgId, adminUserName);

		try {
			proxy.invoke(certUser, "org/register", JSONUtility.toStringArray(name, orgId, taxpayerId, role, summary,
					properties, bankAccounts, adminUserName, mappedAdmin, attachments));
			return new OrgRegisterResponse(orgId, adminUserName, adminpw);
		} catch (Exception ex) {
			// roll back the user mapping when the registration failed
			userMapping.removeUser(adminUserName);
			throw ex;
		}
	}

	@Override
	public OrgUpdateRequest submitUpdateRequest(String orgID, String requestTime, OrgInfo updatedInfo)
			throws BlockchainException {
		// EnsureOrgMatch runs before the request ID is generated, so nothing is sent unless it
		// returns normally.
		super.EnsureOrgMatch(orgID, "submitUpdateRequest");

		String requestId = UUID.randomUUID().toString();
		proxy.invoke(certUser, "org/submitUpdateRequest",
				JSONUtility.toStringArray(orgID, requestTime, requestId, updatedInfo));

		// The current info is read after the invoke and may come from the cache; the returned
		// request is built locally with PENDING status rather than read back from the ledger.
		OrgInfo current = getOrgById(orgID);
		OrgUpdateRequest request = new OrgUpdateRequest();
		request.setID(requestId);
		request.setStatus(DocStatus.PENDING);
		request.setCurrentInfo(current);
		request.setUpdateInfo(updatedInfo);
		request.setRequestTime(requestTime);

		return request;
	}

	@Override
	public void update(String orgID, Property[] properties) throws BlockchainException {
		super.EnsureOrgMatch(orgID, "update org minor information");

		proxy.invoke(certUser, "org/update", JSONUtility.toStringArray(orgID, properties));

		// this org information changed, delete it from cache.
		cache.delete(orgID);
	}

	@Override
	public OrgUpdateRequest[] getAllUpdateRequests() throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED,
					"Only admin could get all update requests for all orgs!");

		// An empty String array is sent as the argument list, and the empty OrgUpdateRequest array
		// only tells query to return an array result.
		return proxy.query(certUser, "org/getAllUpdateRequests", new String[] {}, new OrgUpdateRequest[] {});
	}

	@Override
	public OrgUpdateRequest getUpdateRequestById(String id) throws BlockchainException {
		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could get update request by id!");

		return proxy.query(certUser, "org/getUpdateRequestById", new String[] { id }, new OrgUpdateRequest());
	}

	@Override
	public OrgUpdateRequest[] getMyUpdateRequests(DocStatus status) throws BlockchainException {
		// status is converted with toString before the call, so a null status throws
		// NullPointerException here without reaching the ledger.
		return proxy.query(certUser, "org/getMyUpdateRequests", new String[] { status.toString() },
				new OrgUpdateRequest[] {});
	}

	@Override
	public void approveUpdate(String orgID, String requestId) throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could approve org update request!");

		proxy.invoke(certUser, "org/approveUpdate", new String[] { orgID, requestId });

		// this org information changed, delete it from cache.
		cache.delete(orgID);
	}

	@Override
	public void rejectUpdate(String orgID, String requestId) throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could reject update request!");

		proxy.invoke(certUser, "org/rejectUpdate", new String[] { orgID, requestId });
	}

	@Override
	public void cancelUpdate(String requestId) throws BlockchainException {

		proxy.invoke(certUser, "org/cancelUpdate", new String[] { requestId });
	}

	@Override
	public OrgSummaryInfo[] getOrgList() throws BlockchainException {
		return proxy.query(certUser, "org/getOrgList", new String[] {}, new OrgSummaryInfo[] {});
	}

	@Override
	public OrgInfo[] getOrgs(String queryCondition) throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could get all orgs information!");

		return proxy.query(certUser, "org/getOrgs", new String[] { queryCondition }, new OrgInfo[] {});
	}

	@Override
	public OrgInfo getOrgById(String orgID) throws BlockchainException {

		// The empty OrgInfo only gives the cache the type to return; a null result is a cache miss
		// and falls through to the ledger query.
		OrgInfo cached = cache.get(orgID, new OrgInfo());
		if (cached != null) {
			logger.info(String.format("org/getOrgById: Use cached OrgInfo for org:%s", orgID));
			return cached;
		}

		// A fresh result is cached for 180 days; entries are removed by update, approveUpdate,
		// leave, deactivate and activate, whereas submitUpdateRequest, rejectUpdate and
		// cancelUpdate leave the cache untouched.
		OrgInfo orgInfo = proxy.query(certUser, "org/getOrgById", new String[] { orgID }, new OrgInfo());

		// cache it
		cache.put(orgID, orgInfo, Duration.standardDays(180));

		return orgInfo;
	}

	@Override
	public void leave(String orgId, String reason) throws BlockchainException {

		// Leaving is checked with EnsureOrgMatch like the other org-scoped writes, unlike
		// deactivate and activate below, which require the admin user instead.
		super.EnsureOrgMatch(orgId, "org/leave");

		proxy.invoke(certUser, "org/leave", new String[] { orgId, reason });

		// clear cache
		cache.delete(orgId);
	}

	@Override
	public void deactivate(String orgId, String reason) throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could deactivate an organization!");

		proxy.invoke(certUser, "org/deactivate", new String[] { orgId, reason });

		// clear cache
		cache.delete(orgId);
	}

	@Override
	public void activate(String orgId, String reason) throws BlockchainException {

		if (!userName.equals("admin"))
			throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could activate an organization!");

		proxy.invoke(certUser, "org/activate", new String[] { orgId, reason });

		// clear cache
		cache.delete(orgId);
	}
}
