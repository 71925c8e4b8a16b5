/*
 * Submits and reads receiving records on the ledger for the user this proxy was built for. A
 * submit sends positional arguments to the receiving-record handler and then reads the new record
 * back by its generated id. If that record has no single accounting application yet, the submit
 * files one through the accounting proxy from SdkFactory. Reads pass through a whitelist filter
 * keyed by the caller's organization, so the follow-up filing happens only when the new record
 * survives that filter.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jsoup.helper.StringUtil;

public class BcReceivingRecordProxy extends BaseProxy implements ReceivingRecordProxy
{
  public static final String RECEIVING_PROXY_BC_PATH_SUBMIT = "receivingrecordhandler/" + "submitreceivingrecord";
  public static final String RECEIVING_PROXY_BC_PATH_UPDATE = "receivingrecordhandler/" + "updatereceivingrecord";
  public static final String RECEIVING_PROXY_BC_PATH_GET_ENTITIES = "receivingrecordhandler/" + "getreceivingrecords";
  
  public BcReceivingRecordProxy(String userName) throws BlockchainException
  {
    super(userName);
  }

  @Override
  public String submitReceivingRecord(String receivingRecordFormId, String deliveryRecordId, String orderId,
      String contractId, String contractVersion, String name, String description, String[] qualityRecordIds,
      Property[] properties, Goods[] goods, Currency amount, String remarks, Attachment[] attachments)
      throws BlockchainException
  {
    // The id is generated on the client and sent as the last argument, which is what lets the
    // record be read back right after the invoke.
    String id = UUID.randomUUID().toString();
    if (goods == null || goods.length == 0)
      throw new BlockchainException(ErrorCode.BAD_REQUEST, "Goods cannot be empty in an Receiving record");

    // Null optional arrays become empty arrays, so the handler gets empty lists in those
    // positions; goods has no default and must hold at least one entry.
    qualityRecordIds = qualityRecordIds == null ? new String[0] : qualityRecordIds;
    properties = properties == null ? new Property[0] : properties;
    attachments = attachments == null ? new Attachment[0] : attachments;

    // Arguments are positional and must keep this order; the status is fixed to DocStatus.UNUSED,
    // and the submitter and time come from this proxy rather than the caller.
    proxy.invoke(this.certUser, RECEIVING_PROXY_BC_PATH_SUBMIT,
        JSONUtility.toStringArray(receivingRecordFormId, deliveryRecordId, orderId, contractId, contractVersion, name,
            description, qualityRecordIds, properties, goods, amount, remarks, DocStatus.UNUSED, attachments, this.userName,
            TimeConverter.getCurrentTimeInISOFormat(), id));
    // The condition is a JSON object on the id, e.g. id abc-1 gives {"id":"abc-1"}; a UUID
    // contains no quotes, so no escaping is needed.
    List<ReceivingRecord> rrs = getReceivingRecords("{\"id\":" + "\""+id+"\"}");
    // An empty read-back list, for example after the whitelist filter drops the record, skips the
    // filing, but the id is still returned.
    if (rrs.size() > 0) {
        ReceivingRecord rr = rrs.get(0);
        if (StringUtil.isBlank(rr.getSingleAccountingApplicationId())) {
            // This local proxy hides the inherited ledger proxy inside the block; the application
            // is filed under the same user name.
            SingleAccountingApplicationProxy proxy = SdkFactory.getInstance().getSingleAccountingApplicationProxy(userName);
            proxy.submitSingleAccountingApplicationByReceivingRecord(rr);
        }
    }
    return id;
  }

  @Override
  public void updateReceivingRecord(String id, String receivingRecordFormId, String deliveryRecordId,
      String singleAccountingApplicationId, String orderId, String contractId, String contractVersion, String submitterId,
      String name, String description, String[] qualityRecordIds, Property[] properties, Goods[] goods, Currency amount,
      String remarks, DocStatus status, Attachment[] attachments, String changeRemarks) throws BlockchainException
  {
    throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
  }

  @Override
  public List<ReceivingRecord> getReceivingRecords(String queryCondition) throws BlockchainException
  {
    List<ReceivingRecord> result = new ArrayList<ReceivingRecord>();
    ReceivingRecord[] records = proxy.query(this.certUser, RECEIVING_PROXY_BC_PATH_GET_ENTITIES, new String[] { queryCondition },
        new ReceivingRecord[0]);
    // A null query result leaves the empty list in place, so callers never receive null.
    if (records != null) {
        result = WhitelistFilter.filterReceivingRecord(records, this.userOrg);
    }
    return result;
  }
}
