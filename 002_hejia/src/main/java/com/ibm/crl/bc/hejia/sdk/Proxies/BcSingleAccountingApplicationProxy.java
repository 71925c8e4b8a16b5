/*
 * Files, lists and changes single accounting applications on the ledger as the user this proxy was
 * built for. Each write generates a UUID on the client, stamps the acting user and the current ISO
 * time, and sends positional string arguments to a handler path. Reads run one query and pass the
 * results through a whitelist filter for the caller's organization. The receiving-record proxy
 * calls the by-receiving-record submit after reading back a new receiving record.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.accounting.AccountingType;
import com.ibm.crl.bc.hejia.sdk.accounting.RecordEntry;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationStatus;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BcSingleAccountingApplicationProxy extends BaseProxy implements SingleAccountingApplicationProxy
{
  /**
   * Each path joins the handler prefix with the action name that invoke or query targets.
   */
  public static final String SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_SUBMIT_BY_RECEIVING_RECORD = "singleaccountingapplicationhandler/" + "submitsingleaccountingapplicationbyreceivingrecord";
  public static final String SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_GET_ENTITIES = "singleaccountingapplicationhandler/" + "getsingleaccountingapplications";
  public static final String SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_CHANGE_STATUS = "singleaccountingapplicationhandler/" + "changesingleaccountingapplicationstatus";
  public static final String SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_WITHDRAW = "singleaccountingapplicationhandler/" + "withdrawsingleaccountingapplications";
  public static final String SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_SUBMIT = "singleaccountingapplicationhandler/" + "submitsingleaccountingapplication";
  
  public BcSingleAccountingApplicationProxy(String userName) throws BlockchainException
  {
    super(userName);
  }

  @Override
  public String submitSingleAccountingApplication(String contractId, AccountingType accountingType, Currency amount,
          Property[] properties, RecordEntry[] bills, String orderId, String buyerId, String buyerName, String sellerId,
          String sellerName, Goods[] goods, String notes) throws BlockchainException 
  {
    String id = UUID.randomUUID().toString();
    
    // At least one goods entry is required; properties and bills default to empty arrays when
    // null.
    if (goods == null || goods.length == 0)
       throw new BlockchainException(ErrorCode.BAD_REQUEST, "Goods cannot be empty in an Receiving record");

    properties = properties == null ? new Property[0] : properties;
    bills = bills == null ? new RecordEntry[0] : bills;
    // The time is read once and sent twice, so both timestamp arguments carry the same value.
    String curTime = TimeConverter.getCurrentTimeInISOFormat();
    // The handler reads arguments by position: the fields, then the acting user, the time, the
    // generated id and the time again.
    proxy.invoke(this.certUser, SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_SUBMIT,
                   JSONUtility.toStringArray(contractId, accountingType, amount,properties, bills, orderId, buyerId, buyerName,
                           sellerId, sellerName, goods, notes, this.userName, curTime, id, curTime));
    return id;
  }

  @Override
  public String submitSingleAccountingApplicationByReceivingRecord(ReceivingRecord receivingRecord)
      throws BlockchainException
  {
    String id = UUID.randomUUID().toString();
    String curTime = TimeConverter.getCurrentTimeInISOFormat();
    // The whole receiving record goes as one serialized argument, followed by user, time, id and
    // time in the same order as the plain submit.
    proxy.invoke(this.certUser, SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_SUBMIT_BY_RECEIVING_RECORD,
        JSONUtility.toStringArray(receivingRecord,this.userName, curTime, id, curTime));
    // The id returned is the one generated here; the invoke result is not read.
    return id;
  }

  @Override
  public void changeSingleAccountingApplicationStatus(String singleAccountingApplicationId, SingleAccountingApplicationStatus status)
      throws BlockchainException
  {
    // The five positional arguments are the application id, the status's toString form, the acting
    // user, the current time, and an empty string last.
    String[] args = {singleAccountingApplicationId, status.toString(), this.userName, TimeConverter.getCurrentTimeInISOFormat(), ""};
    proxy.invoke(this.certUser, SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_CHANGE_STATUS, args);
    
  }

  @Override
  public List<SingleAccountingApplication> getSingleAccountingApplications(String queryCondition)
      throws BlockchainException
  {
    List<SingleAccountingApplication> result = new ArrayList<SingleAccountingApplication>();
    SingleAccountingApplication[] applications = proxy.query(this.certUser, SINGLEACCOUNTINGAPPLICATION_PROXY_BC_PATH_GET_ENTITIES, new String[] { queryCondition },
        new SingleAccountingApplication[0]);
    // A null query result leaves the list empty, so callers never receive null.
    if (applications != null) {
        result = WhitelistFilter.filterSingleAccountingApplication(applications, this.userOrg);
    }
    return result;
  }

  @Override
  public void withdrawSingleAccountingApplications(String singleAccountingApplicationId, String remarks) throws BlockchainException
  {
    throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
  }
  
}
