/*
 * Carries the result of registering an organization: its id and the admin user's name and
 * password. It is a plain bean that Jackson builds through the no-argument constructor, ignoring
 * any docType property, and its setters return this for chaining.
 */
package com.ibm.crl.bc.hejia.sdk.organization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class OrgRegisterResponse {
    protected String orgId;
    protected String adminUserName;
    protected String adminPassword;

    public OrgRegisterResponse() {
    }

    // Sets all three fields at once; none of them is checked for null.
    public OrgRegisterResponse(String orgId, String adminUserName, String adminPassword) {
        this.orgId = orgId;
        this.adminUserName = adminUserName;
        this.adminPassword = adminPassword;
    }

    public String getOrgId() {
        return orgId;
    }

    public OrgRegisterResponse setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public OrgRegisterResponse setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
        return this;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public OrgRegisterResponse setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
        return this;
    }
}
