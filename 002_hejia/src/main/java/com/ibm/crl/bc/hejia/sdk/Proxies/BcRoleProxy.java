/*
 * Defines roles and lists global or per-organization roles on the ledger, checking the
 * organization before each call that names one.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.google.common.base.Strings;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.user.Permission;
import com.ibm.crl.bc.hejia.sdk.user.RoleProxy;
import com.ibm.crl.bc.hejia.sdk.user.RoleScope;
import com.ibm.crl.bc.hejia.sdk.user.UserRole;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

public class BcRoleProxy extends BaseProxy implements RoleProxy
{
  public BcRoleProxy(String userName)
  {
    super(userName);
  }

  @Override
  public UserRole define(String orgId, String roleName, Permission[] permissions) throws BlockchainException
  {
    // A null or empty orgId means a global role, which only the user named admin may define; any
    // other orgId goes through EnsureOrgMatch before the invoke.
    if (Strings.isNullOrEmpty(orgId))
    {
      if (!this.userName.equals("admin"))
        throw new BlockchainException(ErrorCode.UNAUTHORIZED, "Only admin could define global roles");
    }
    else
    {
      EnsureOrgMatch(orgId, "role/define");
    }

    this.proxy.invoke(this.certUser, "role/define", JSONUtility.toStringArray(orgId, roleName, permissions));
    // The role is built from the inputs, not read back, and its scope uses the same null-or-empty
    // test on orgId.
    return new UserRole(roleName, Strings.isNullOrEmpty(orgId) ? RoleScope.GLOBAL : RoleScope.INTERNAL, permissions);
  }

  @Override
  public UserRole[] getGlobals() throws BlockchainException
  {
    // Global roles are listed without arguments or an organization check.
    return this.proxy.query(this.certUser, "role/getGlobals", new String[0], new UserRole[0]);
  }

  @Override
  public UserRole[] getInternals(String orgId) throws BlockchainException
  {
    EnsureOrgMatch(orgId, "role/getInternals");
    return this.proxy.query(this.certUser, "role/getInternals", new String[] { orgId }, new UserRole[0]);
  }
}
