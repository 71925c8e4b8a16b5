/*
 * Decides whether a transfer record meets the query conditions passed to
 * MockCapitalAccProxy.getTransferRecords. It checks exact string matches on identity, org, type
 * and status fields first, then an inclusive time window. A condition key that is absent puts no
 * limit on the result.
 */
package com.ibm.crl.bc.hejia.sdk.mock.capitalacc;

import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.Map;

public class TransferRecordFilter implements EntityStorage.EntityFilter<TransferRecord> {
  private final Map<String, String> conditions;
  public TransferRecordFilter(Map<String, String> conditions) {
    this.conditions = conditions;
  }

  /**
   * Keys are case-sensitive exactly as written here, e.g. "payerOrgID" but "submitterOrgId". Enum
   * fields match on String.valueOf, so a null status only matches the string "null".
   */
  @Override
  public boolean accept(TransferRecord entity) throws BlockchainException {

    String s = conditions.get("id");
    if (s != null && !s.equals(entity.getId())) {
      return false;
    }
    s = conditions.get("serial");
    if (s != null && !s.equals(entity.getSerial())) {
      return false;
    }
    s = conditions.get("type");
    if (s != null && !s.equals(String.valueOf(entity.getType()))) {
      return false;
    }
    s = conditions.get("submitterOrgId");
    if (s != null && !s.equals(entity.getSubmitterOrgId())) {
      return false;
    }
    s = conditions.get("payerOrgID");
    if (s != null && !s.equals(entity.getPayerOrgId())) {
      return false;
    }
    s = conditions.get("payeeOrgID");
    if (s != null && !s.equals(entity.getPayeeOrgId())) {
      return false;
    }
    s = conditions.get("status");
    if (s != null && !s.equals(String.valueOf(entity.getStatus()))) {
      return false;
    }
    s = conditions.get("bankStatus");
    if (s != null && !s.equals(String.valueOf(entity.getBankStatus()))) {
      return false;
    }
    // Holds the name of the condition being parsed so that a parse error can quote the offending
    // key and its value.
    String fieldName = "";
    try {
      fieldName = "minTime";
      // The record time is parsed even when no time condition is given, so every record that
      // reaches this point needs a time that TimeConverter.fromISO accepts.
      long recordTime = TimeConverter.fromISO(entity.getTime());
      String fieldStr = conditions.get(fieldName);
      if (fieldStr != null && fieldStr.length() > 0) {
        long t = TimeConverter.fromISO(fieldStr);
        // minTime is inclusive: a record at time 100 passes minTime 100 and fails minTime 101.
        // Empty strings are treated like absent keys.
        if (t > recordTime) {
          return false;
        }
      }
      fieldName = "maxTime";
      fieldStr = conditions.get(fieldName);
      if (fieldStr != null && fieldStr.length() > 0) {
        long t = TimeConverter.fromISO(fieldStr);
        // maxTime is also inclusive: a record at 100 passes maxTime 100 and fails maxTime 99. This
        // is the last check, so returning here ends the filter.
        if (t >= recordTime) {
          return true;
        } else {
          return false;
        }
      }
    } catch (NumberFormatException e) {
      throw new BlockchainException(ErrorCode.BAD_REQUEST,
          "Failed to parse [" + fieldName + "] string: " + conditions.get(fieldName), e);
    } catch (BlockchainException e) {
      throw e;
    }
    return true;
  }
}
