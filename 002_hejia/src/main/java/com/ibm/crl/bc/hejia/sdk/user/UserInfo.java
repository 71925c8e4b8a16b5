/*
 * Holds a user's name, organization ID, role names and properties. Each setter returns this, so
 * calls chain as in new UserInfo().setName(n).setOrgId(o).
 */
package com.ibm.crl.bc.hejia.sdk.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Property;

/**
 * A docType property in input JSON is skipped during reading, so JSON that carries it still maps
 * onto this class.
 */
@JsonIgnoreProperties({"docType"})
public class UserInfo {
    protected String name;
    protected String orgId;
    protected String[] roles;
    protected Property[] properties;

    public UserInfo() {

    }

    // Keeps the given arrays by reference, so later changes the caller makes to them show through
    // the getters.
    public UserInfo(String name, String orgId, String[] roles, Property[] properties) {
        this.name = name;
        this.orgId = orgId;
        this.roles = roles;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public UserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public UserInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String[] getRoles() {
        return roles;
    }

    public UserInfo setRoles(String[] roles) {
        this.roles = roles;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public UserInfo setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }
}
