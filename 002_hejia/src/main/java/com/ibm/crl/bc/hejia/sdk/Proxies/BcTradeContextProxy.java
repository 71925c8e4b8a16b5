/*
 * Grants, revokes and reads trade contexts for organizations by sending serialized arguments to
 * tradecontext handler paths, with no local permission checks.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.user.TradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;

public class BcTradeContextProxy extends BaseProxy implements TradeContextProxy
{
  public BcTradeContextProxy(String userName)
  {
    super(userName);
  }

  @Override
  public void grant(TradeContext[] contexts, String[] orgIds) throws BlockchainException
  {
    // The two arrays go as two separate arguments; revoke uses the same layout.
    proxy.invoke(this.certUser, "tradecontext/grant", JSONUtility.toStringArray(contexts, orgIds));
  }

  @Override
  public void revoke(TradeContext[] contexts, String[] orgIds) throws BlockchainException
  {
    proxy.invoke(this.certUser, "tradecontext/revoke", JSONUtility.toStringArray(contexts, orgIds));
  }

  @Override
  public String[] getAll(TradeContext context) throws BlockchainException
  {
    // The single context is serialized into a one-element argument array, and the result is read
    // as an array of strings.
    return proxy.query(this.certUser, "tradecontext/getAll", JSONUtility.toStringArray(context), new String[0]);
  }

  @Override
  public TradeContext[] getGranted(String orgId) throws BlockchainException
  {
    // Unlike the plain string arrays used in the user and role proxies, orgId is passed through
    // JSONUtility.toStringArray here.
    return proxy.query(this.certUser, "tradecontext/getGranted", JSONUtility.toStringArray(orgId), new TradeContext[0]);
  }

  @Override
  public Property[] getDetail(TradeContext[] contexts) throws BlockchainException
  {
    // the whole array is sent as a single argument
    return proxy.query(this.certUser, "tradecontext/getDetail", JSONUtility.toStringArray(new Object[] { contexts }), new Property[0]);
  }
}
