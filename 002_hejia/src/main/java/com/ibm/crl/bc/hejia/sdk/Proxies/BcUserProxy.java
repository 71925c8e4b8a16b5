/*
 * Manages an organization's users on the ledger for the acting user. Add, update, delete, getAll
 * and getOne throw UNAUTHORIZED unless orgId equals the acting user's own org id. getOrgAdmin
 * instead requires the acting user to belong to the platform organization, and getUserOrgId reads
 * the user mapping directly. Adding a user first allocates a value through the user mapping and
 * sends it with the user's fields.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.user.RedisUserMapping;
import com.ibm.crl.bc.hejia.sdk.user.UserInfo;
import com.ibm.crl.bc.hejia.sdk.user.UserProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

public class BcUserProxy extends BaseProxy implements UserProxy
{
  public BcUserProxy(String userName)
  {
    super(userName);
  }

  @Override
  public UserInfo add(String name, String orgId, String[] roles, Property[] properties) throws BlockchainException
  {
    // equals is called on the acting user's org id, so a null orgId fails the check and throws
    // UNAUTHORIZED.
    if (!this.userOrgId.equals(orgId))
      throw new BlockchainException(ErrorCode.UNAUTHORIZED,
          String.format("%s belongs to org:%s, and could not create user for other org:%s", this.userName, this.userOrgId, orgId));
    
    // The allocation runs before the invoke, and the value it returns is the last argument sent
    // with the new user.
    String cn = userMapping.allocateUser(orgId, name);
    this.proxy.invoke(this.certUser, "user/add", JSONUtility.toStringArray(name, orgId, roles, properties, cn));
    // The UserInfo is built from the inputs, not read back from the ledger; update does the same.
    return new UserInfo(name, orgId, roles, properties);
  }

  @Override
  public UserInfo update(String name, String orgId, String[] fields, String[] roles, Property[] properties)
      throws BlockchainException
  {
    if (!this.userOrgId.equals(orgId))
      throw new BlockchainException(ErrorCode.UNAUTHORIZED,
          String.format("%s belongs to org:%s, and could not update user for other org:%s", this.userName, this.userOrgId, orgId));

    // The update is sent as name, orgId, fields, roles, properties, with no mapping call.
    this.proxy.invoke(this.certUser, "user/update", JSONUtility.toStringArray(name, orgId, fields, roles, properties));
    return new UserInfo(name, orgId, roles, properties);
  }

  @Override
  public void delete(String orgId, String name) throws BlockchainException
  {
    if (!this.userOrgId.equals(orgId))
      throw new BlockchainException(ErrorCode.UNAUTHORIZED,
          String.format("%s belongs to org:%s, and could not delete user for other org:%s", this.userName, this.userOrgId, orgId));
    
    this.proxy.invoke(this.certUser, "user/delete", JSONUtility.toStringArray(orgId, name));
  }

  @Override
  public UserInfo[] getAll(String orgId) throws BlockchainException
  {
    if (!this.userOrgId.equals(orgId))
      throw new BlockchainException(ErrorCode.UNAUTHORIZED,
          String.format("%s belongs to org:%s, and could not query users for other org:%s", this.userName, this.userOrgId, orgId));
    return this.proxy.query(this.certUser, "user/getAll", new String[] { orgId }, new UserInfo[0]);
  }

  @Override
  public UserInfo getOne(String orgId, String userName) throws BlockchainException
  {
    if (!this.userOrgId.equals(orgId))
      throw new BlockchainException(ErrorCode.UNAUTHORIZED,
          String.format("%s belongs to org:%s, and could not query users for other org:%s", this.userName, this.userOrgId, orgId));
    return this.proxy.query(this.certUser, "user/getOne", new String[] { orgId, userName }, new UserInfo());
  }

  @Override
  public String getUserOrgId(String userName) throws BlockchainException {
     // do we need to check if current user & userName belonging to same organization?
      return userMapping.getUsersOrgId(userName);
  }

  @Override
  public UserInfo getOrgAdmin(String orgId) throws BlockchainException {
      // only the platform admin organization may look up other organizations' admins
      if (!this.userOrgId.equals(RedisUserMapping.PLATFORM_ORG_ID)) {
          throw new BlockchainException(ErrorCode.UNAUTHORIZED, "only platform admin could look up Organization admin info");
      }
      // orgId itself is not compared with anything; the platform check above is the only
      // restriction.
      return this.proxy.query(this.certUser, "user/getOrgAdmin", new String[] { orgId }, new UserInfo());
  }
}
