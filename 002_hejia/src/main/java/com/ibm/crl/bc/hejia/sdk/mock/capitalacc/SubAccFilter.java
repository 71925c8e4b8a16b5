/*
 * Matches a sub account against query conditions given as a string map, for
 * MockCapitalAccProxy.getSubAccounts.
 */
package com.ibm.crl.bc.hejia.sdk.mock.capitalacc;

import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccount;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;

import java.util.Map;

public class SubAccFilter implements EntityStorage.EntityFilter<SubAccount> {
  private final Map<String, String> conditions;

  public SubAccFilter(Map<String, String> conditions) {
    this.conditions = conditions;
  }
  /**
   * Keys are case-sensitive: "id", "orgID", "type", "status". A missing key imposes no constraint,
   * so an empty map accepts all sub accounts. Enum fields are compared by their String.valueOf
   * form, e.g. status "ACTIVE".
   */
  @Override
  public boolean accept(SubAccount entity) throws BlockchainException {
    String s = conditions.get("id");
    if (s != null && !s.equals(entity.getId())) {
      return false;
    }
    s = conditions.get("orgID");
    if (s != null && !s.equals(entity.getOrgId())) {
      return false;
    }
    s = conditions.get("type");
    if (s != null && !s.equals(String.valueOf(entity.getType()))) {
      return false;
    }
    s = conditions.get("status");
    if (s != null && !s.equals(String.valueOf(entity.getStatus()))) {
      return false;
    }
    return true;
  }
}
