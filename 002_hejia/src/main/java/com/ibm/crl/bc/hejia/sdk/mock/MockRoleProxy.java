/*
 * Keeps role definitions in memory. Global roles sit in one map by name, seeded with the three
 * built-in roles, and internal roles sit in a separate map for each org id. define picks the scope
 * from orgId, and getGlobals and getInternals read the matching map.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.google.common.base.Strings;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.user.Permission;
import com.ibm.crl.bc.hejia.sdk.user.RoleProxy;
import com.ibm.crl.bc.hejia.sdk.user.RoleScope;
import com.ibm.crl.bc.hejia.sdk.user.UserRole;

import java.util.HashMap;

public class MockRoleProxy extends BaseMockProxy implements RoleProxy {

    private final HashMap<String, UserRole> globalRoles = new HashMap<>();
    /**
     * The outer key is the org id and the inner key is the role name; an org's inner map is
     * created on its first define.
     */
    private final HashMap<String, HashMap<String, UserRole>> internalRoles = new HashMap<>();

    public MockRoleProxy() {
        this.globalRoles.put(UserRole.PlatformAdmin.getName(), UserRole.PlatformAdmin);
        this.globalRoles.put(UserRole.OrgAdmin.getName(), UserRole.OrgAdmin);
        this.globalRoles.put(UserRole.OrgUser.getName(), UserRole.OrgUser);
    }

    @Override
    public UserRole define(String orgId, String roleName,  Permission[] permissions) throws BlockchainException {
        UserRole role;
        // A null or empty orgId defines a GLOBAL role; a name already present, including a
        // built-in one, is replaced.
        if (Strings.isNullOrEmpty(orgId)){
            role = new UserRole(roleName, RoleScope.GLOBAL, permissions);
            this.globalRoles.put(roleName, role);
        }else {
            // The inner map is created only when missing, so roles already defined for the org are
            // kept.
            if (this.internalRoles.containsKey(orgId) == false){
                this.internalRoles.put(orgId, new HashMap<String, UserRole>());
            }
            role = new UserRole(roleName, RoleScope.INTERNAL, permissions);
            this.internalRoles.get(orgId).put(roleName, role);
        }

        return role;
    }

    @Override
    public UserRole[] getGlobals() throws BlockchainException {
        return this.globalRoles.values().toArray(new UserRole[0]);
    }

    @Override
    public UserRole[] getInternals(String orgId) throws BlockchainException {
        // An org with no internal roles defined gives an empty array rather than an error.
        if (this.internalRoles.containsKey(orgId)){
            return this.internalRoles.get(orgId).values().toArray(new UserRole[0]);
        }
        else {
            return new UserRole[0];
        }
    }
}
