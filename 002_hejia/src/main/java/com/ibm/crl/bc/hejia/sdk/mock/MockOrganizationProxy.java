/*
 * Keeps an in-memory registry of organisations for one proxy instance. register creates an org
 * with a random id, stores it as ACTIVE along with its admin's name and a random password, and
 * adds that admin through the user proxy. getOrgList, getOrgs and getOrgById read back from the
 * same map. The update-request, update and lifecycle methods return null or do nothing, so a
 * stored org's state stays ACTIVE here.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.organization.BankAccountEntry;
import com.ibm.crl.bc.hejia.sdk.organization.OrgInfo;
import com.ibm.crl.bc.hejia.sdk.organization.OrgRegisterResponse;
import com.ibm.crl.bc.hejia.sdk.organization.OrgState;
import com.ibm.crl.bc.hejia.sdk.organization.OrgSummaryInfo;
import com.ibm.crl.bc.hejia.sdk.organization.OrgUpdateRequest;
import com.ibm.crl.bc.hejia.sdk.organization.OrganizationProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class MockOrganizationProxy extends BaseMockProxy implements OrganizationProxy {

    /**
     * Registered orgs keyed by the generated org id; the map belongs to this instance, so orgs
     * registered through another instance are not seen here.
     */
    private HashMap<String, OrgInfo> registeredOrgs = new HashMap<>();
    /**
     * Admin user name and generated password per org id; only register writes to it.
     */
    private HashMap<String, Pair<String, String>> orgAdmins = new HashMap<>();

    @Override
    public OrgRegisterResponse register(String name, String taxpayerId, int role, String summary, Property[] properties, BankAccountEntry[] bankAccounts, String adminUserName, Attachment[] attachments) throws BlockchainException {

        // randomly create orgId and orgAdminPWD
        String orgId = UUID.randomUUID().toString();
        // Both values are random UUID strings, so each call makes a new org even when name and
        // taxpayerId repeat; the password is returned to the caller and also kept in orgAdmins.
        String adminpw = UUID.randomUUID().toString();

        OrgInfo oi = new OrgInfo()
                .setName(name)
                .setTaxpayerId(taxpayerId)
                .setId(orgId)
                .setBankAccounts(bankAccounts)
                .setProperties(properties)
                .setRole(role)
                .setAttachments(attachments)
                .setState(OrgState.ACTIVE);
        // The org and its admin entry are stored before the user is added, so if the add below
        // throws, the org still stays registered.
        registeredOrgs.put(orgId, oi);
        orgAdmins.put(orgId, new ImmutablePair<String, String>(adminUserName, adminpw));
        // Adds the new admin as a user of the new org, through the user proxy obtained for
        // "admin", with the single role name given in the array.
        SdkFactory.getInstance().getUserProxy("admin").add(orgId, adminUserName, new String[]{"企业管理员"}, null);
        return new OrgRegisterResponse(orgId, adminUserName, adminpw);
    }

    @Override
    public OrgUpdateRequest submitUpdateRequest(String orgID, String requestTime, OrgInfo updatedInfo) throws BlockchainException {
        return null;
    }

    @Override
    public void update(String orgID, Property[] properties) throws BlockchainException {

    }

    @Override
    public OrgUpdateRequest[] getAllUpdateRequests() throws BlockchainException {
        return null;
    }

    @Override
    public OrgUpdateRequest getUpdateRequestById(String id) throws BlockchainException {
        return null;
    }

    @Override
    public OrgUpdateRequest[] getMyUpdateRequests(DocStatus status) throws BlockchainException {
        return null;
    }

    @Override
    public void approveUpdate(String orgID, String requestId) throws BlockchainException {

    }

    @Override
    public void rejectUpdate(String orgID, String requestId) throws BlockchainException {

    }

    @Override
    public void cancelUpdate(String requestId) throws BlockchainException {

    }

    @Override
    public OrgSummaryInfo[] getOrgList() throws BlockchainException {
        // The array is sized to the map and filled in HashMap iteration order, which need not
        // match the order of registration.
        OrgSummaryInfo[]ret=new OrgSummaryInfo[this.registeredOrgs.size()];
        int i=0;
        for (Map.Entry<String, OrgInfo> entry:this.registeredOrgs.entrySet()){
            ret[i++]=entry.getValue().getSummaryInfo();
        }
        return ret;
    }

    @Override
    public OrgInfo[] getOrgs(String queryCondition) throws BlockchainException {
        // Returns every registered org whatever queryCondition holds; an empty registry gives an
        // empty array.
        return this.registeredOrgs.values().toArray(new OrgInfo[0]);

    }

    @Override
    public OrgInfo getOrgById(String orgID) throws BlockchainException {
        // An unknown id gives null rather than an exception.
        if(this.registeredOrgs.containsKey(orgID)==false){
            return null;
        }
        return this.registeredOrgs.get(orgID);
    }

    @Override
    public void leave(String orgId, String reason) throws BlockchainException {

    }

    @Override
    public void deactivate(String orgId, String reason) throws BlockchainException {

    }

    @Override
    public void activate(String orgId, String reason) throws BlockchainException {

    }
}
