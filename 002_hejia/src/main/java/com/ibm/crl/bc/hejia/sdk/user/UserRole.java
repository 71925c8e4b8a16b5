/*
 * Names a role together with its scope and the permissions it grants. It also defines three
 * ready-made roles as shared constants: a platform administrator, an organization administrator
 * and an ordinary organization user. All three are declared with GLOBAL scope. Setters return this
 * for chaining, and Jackson skips any docType property.
 */
package com.ibm.crl.bc.hejia.sdk.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "docType" })
public class UserRole {
    protected String name;
    protected RoleScope scope;
    protected Permission[] permissions;

    public UserRole() {
    }

    public UserRole(String name, RoleScope scope, Permission[] permissions) {
        this.name = name;
        this.scope = scope;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public UserRole setName(String name) {
        this.name = name;
        return this;
    }

    public RoleScope getScope() {
        return scope;
    }

    public UserRole setScope(RoleScope scope) {
        this.scope = scope;
        return this;
    }

    public Permission[] getPermissions() {
        return permissions;
    }

    public UserRole setPermissions(Permission[] permissions) {
        this.permissions = permissions;
        return this;
    }

    // Each constant is one shared object, so a setter called on it, or an edit to its permission
    // array, is seen everywhere the constant is used.
    public static final UserRole PlatformAdmin = new UserRole("PlatformAdmin", RoleScope.GLOBAL,
            new Permission[] { Permission.MANAGE_ORGS, Permission.VIEW_ORGS, Permission.DEFINE_GLOBAL_ROLE });
    // Can manage its own organization, its users and its internal roles, but has no contract
    // permissions.
    public static final UserRole OrgAdmin = new UserRole("OrgAdmin", RoleScope.GLOBAL,
            new Permission[] { Permission.MANAGE_ORG, Permission.MODIFY_ORG_USER, Permission.VIEW_ORG_USERS,
                    Permission.DEFINE_INTERNAL_ROLE, Permission.VIEW_ROLES });
    // Grants only contract permissions (submit, modify, view and confirm) and nothing for
    // organization or user management.
    public static final UserRole OrgUser = new UserRole("OrgUser", RoleScope.GLOBAL,
            new Permission[] { Permission.SUBMIT_CONTRACT, Permission.MODIFY_CONTRACT, Permission.VIEW_CONTRACTS,
                    Permission.CONFIRM_CONTRACT });
}
