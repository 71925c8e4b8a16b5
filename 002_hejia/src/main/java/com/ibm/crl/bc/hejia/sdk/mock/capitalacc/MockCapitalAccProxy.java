/*
 * Keeps capital accounts, transfer records, bank transfer records and sub accounts in four
 * in-memory entity storages taken from the constructor's CapitalAccEntityStorage, so proxies built
 * on the same storage object read and write the same data. Capital accounts are keyed by org ID,
 * and every other entity by a random UUID created when it is made. A withdrawal starts in
 * createWithdrawTransfer with bank status TO_PROCESS, moves to PROCESSING through
 * processTransferRecord, and ends in succeedToTransfer or failToTransfer, with each step appending
 * an Operation to the record. Each mutation reads an entity, changes it and puts it back under the
 * same key. Each query parses a JSON condition string into a map and hands it to a filter over one
 * storage.
 */
package com.ibm.crl.bc.hejia.sdk.mock.capitalacc;

import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecord;
import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecordType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccount;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccStatus;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccount;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordBankStatus;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordStatus;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecordType;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MockCapitalAccProxy extends BaseMockProxy implements CapitalAccProxy {
  /**
   * The acting user, stamped as operator ID on every Operation this proxy appends.
   */
  private String operatorID;
  /**
   * Set to the user name as well, so the user name doubles as the org whose capital account
   * createWithdrawTransfer uses.
   */
  private String operatorOrgID;

  private EntityStorage<TransferRecord> trStorage;
  private EntityStorage<CapitalAccount> accStorage;
  private EntityStorage<BankTransferRecord> bankTrStorage;
  private EntityStorage<SubAccount> subAccStorage;

  public MockCapitalAccProxy(String userName, CapitalAccEntityStorage capitalAccStorage) {
    operatorID = userName;
    operatorOrgID = operatorID;
    trStorage = capitalAccStorage.transferRecordStorage;
    accStorage = capitalAccStorage.capitalAccountStorage;
    bankTrStorage = capitalAccStorage.bankTransferRecordStorage;
    subAccStorage = capitalAccStorage.subAccountStorage;
  }

  @Override
  public String createCapitalAccount(
      String orgID,
      String incomeAccID,
      String outlayAccID) throws BlockchainException {
    // The three record-ID arrays start empty rather than null, because later appends pass them
    // straight to Arrays.asList.
    CapitalAccount acc = new CapitalAccount()
        .setOrgId(orgID)
        .setIncomeAccId(incomeAccID)
        .setOutlayAccId(outlayAccID)
        .setIncomeRecordId(new String[0])
        .setOutlayRecordId(new String[0])
        .setSubAccRecordId(new String[0]);
    // The org ID is the storage key and also the value returned as the new account's ID.
    accStorage.put(orgID, acc);
    return orgID;
  }

  @Override
  public CapitalAccount getCapitalAccountByOrgID(String orgID) throws BlockchainException {
    return accStorage.get(orgID);
  }

  /**
   * Needs an existing transfer record, otherwise NOT_FOUND is thrown before anything is stored.
   * The new bank record is stored first, then its ID is linked to the transfer record and the bank
   * status is advanced.
   */
  @Override
  public String submitBankTransferRecord(
      String orgID,
      String transferRecordID,
      String subAccID,
      String serial,
      BankAccountInfo oppBankAccountInfo,
      BankTransferRecordType type,
      Currency amount,
      String time,
      Property[] properties)
      throws BlockchainException {
    TransferRecord tr = trStorage.get(transferRecordID);
    if (tr == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Transfer record [" + transferRecordID + "] is not found!");
    }

    String bankTrID = UUID.randomUUID().toString();
    BankTransferRecord bankTr = new BankTransferRecord()
        .setId(bankTrID)
        .setOrgId(orgID)
        .setTransferRecordId(transferRecordID)
        .setSubAccId(subAccID)
        .setSerial(serial)
        .setTransferRecordId(transferRecordID)
        .setType(type)
        .setAmount(amount)
        .setTime(time)
        .setProperties(properties);
    bankTrStorage.put(bankTrID, bankTr);

    // Arrays are fixed in size, so the ID list is copied into an ArrayList, extended by one, and
    // turned back into an array; e.g. two existing IDs give a three-element array ending with the
    // new ID.
    ArrayList<String> bankTrIDs = new ArrayList<String>();
    bankTrIDs.addAll(Arrays.asList(tr.getBankTransferRecordId()));
    bankTrIDs.add(bankTrID);
    tr.setBankTransferRecordId(bankTrIDs.toArray(new String[bankTrIDs.size()]));

    // Update transfer record status
    if (tr.getBankStatus() == TransferRecordBankStatus.PROCESSING) {
      // Only these three in-progress states advance, each to its matching success state; any other
      // bank status, such as TO_PROCESS or FAILED, is left unchanged, although the bank record is
      // still stored and linked.
      tr.setBankStatus(TransferRecordBankStatus.SUCCEEDED);
    } else if (tr.getBankStatus() == TransferRecordBankStatus.MANUAL_PROCESSING) {
      tr.setBankStatus(TransferRecordBankStatus.MANUAL_PROCESSING_SUCCEEDED);
    } else if (tr.getBankStatus() == TransferRecordBankStatus.TO_BE_RECONCILED) {
      tr.setBankStatus(TransferRecordBankStatus.RECONCILIATION_SUCCEEDED);
    }
    // Writes the changed ID list and status back under the same key.
    trStorage.put(transferRecordID, tr);

    return bankTrID;
  }


  @Override
  public BankTransferRecord getBankTransferRecordByID(String bankTransferRecordID)
      throws BlockchainException {
    return bankTrStorage.get(bankTransferRecordID);
  }

  /**
   * The condition string must be JSON that JSONUtility turns into a flat string map; every stored
   * bank record is checked against it.
   */
  @Override
  public BankTransferRecord[] getBankTransferRecords(String queryCondition)
      throws BlockchainException {
    Map<String, String> conditions = JSONUtility.toMap(queryCondition);
    EntityStorage.EntityFilter<BankTransferRecord> filter = new BankTransferRecordFilter(conditions);
    List<BankTransferRecord> records = bankTrStorage.query(filter);
    return records.toArray(new BankTransferRecord[records.size()]);
  }

  @Override
  public TransferRecord getTransferRecordByID(String transferRecordID) throws BlockchainException {
    return trStorage.get(transferRecordID);
  }

  /**
   * Conditions are matched by TransferRecordFilter; keys it does not check are ignored.
   */
  @Override
  public TransferRecord[] getTransferRecords(String queryCondition) throws BlockchainException {
    Map<String, String> conditions = JSONUtility.toMap(queryCondition);
    EntityStorage.EntityFilter<TransferRecord> filter = new TransferRecordFilter(conditions);
    List<TransferRecord> records = trStorage.query(filter);
    return records.toArray(new TransferRecord[records.size()]);
  }

  /**
   * Works only on the operator's own org: both its capital account and that account's outlay sub
   * account must exist, else NOT_FOUND is thrown and nothing is stored.
   */
  @Override
  public String createWithdrawTransfer(Currency amount, BankAccountInfo payeeBankAccountInfo, String remarks)
      throws BlockchainException {
    String orgID = operatorOrgID;
    CapitalAccount capitalAcc = accStorage.get(orgID);
    if (capitalAcc == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Capital account [" + orgID + "] is not found!");
    }
    String subAccID = capitalAcc.getOutlayAccId();
    SubAccount outlayAcc = subAccStorage.get(subAccID);
    if (outlayAcc == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Sub account [" + subAccID + "] is not found!");
    }

    // One timestamp serves as both the record time and the SUBMIT operation time.
    String appTime = TimeConverter.getCurrentTimeInISOFormat();
    String trID = UUID.randomUUID().toString();

    // Payer and payee org are both the operator's org. Money leaves from the outlay sub account's
    // bank account and goes to the given external payee account.
    TransferRecord tr = new TransferRecord()
        .setId(trID)
        .setAmount(amount)
        .setTime(appTime)
        .setType(TransferRecordType.OUTLAY_TO_EXTERNAL)
        .setPayerOrgId(orgID)
        .setPayerBankAccountInfo(outlayAcc.getBankAccountInfo())
        .setPayeeOrgId(orgID)
        .setPayeeBankAccountInfo(payeeBankAccountInfo)
        .setRemarks(remarks)
        .setBankTransferRecordId(new String[0]);
    tr.setStatus(TransferRecordStatus.TO_BE_CONFIRMED);
    // TO_PROCESS is the only state processTransferRecord accepts, so a new withdrawal must be
    // started through that method.
    tr.setBankStatus(TransferRecordBankStatus.TO_PROCESS);
    Operation operation = new Operation()
        .setOperatorId(operatorID)
        .setOperationType(Operation.Type.SUBMIT)
        .setRemarks(remarks)
        .setTime(appTime);
    tr.setOperations(new Operation[]{operation});

    // Links the new record to the account's outlay history using the same copy, append and convert
    // pattern as the bank record IDs.
    ArrayList<String> outlayRecordIDs = new ArrayList<String>();
    outlayRecordIDs.addAll(Arrays.asList(capitalAcc.getOutlayRecordId()));
    outlayRecordIDs.add(trID);
    capitalAcc.setOutlayRecordId(outlayRecordIDs.toArray(new String[outlayRecordIDs.size()]));

    // The account is updated before the transfer record is stored; both puts reuse the keys read
    // above.
    accStorage.put(orgID, capitalAcc);
    trStorage.put(trID, tr);

    return trID;
  }

  /**
   * Moves a record from TO_PROCESS to PROCESSING and logs a START operation. Any other bank status
   * throws CONFILICT, so calling it twice on the same record fails the second time.
   */
  @Override
  public void processTransferRecord(
      String transferRecordID,
      String serial,
      String remarks) throws BlockchainException {
    TransferRecord tr = trStorage.get(transferRecordID);
    if (tr == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Transfer record [" + transferRecordID + "] is not found!");
    }
    if (tr.getBankStatus() != TransferRecordBankStatus.TO_PROCESS) {
      throw new BlockchainException(ErrorCode.CONFILICT,
          "The bank status of transfer record [" + transferRecordID + "] is not TO_PROCESS!");
    }
    tr.setBankStatus(TransferRecordBankStatus.PROCESSING);
    Operation operation = new Operation()
        .setOperatorId(operatorID)
        .setOperationType(Operation.Type.START)
        .setRemarks(remarks)
        .setTime(TimeConverter.getCurrentTimeInISOFormat());
    ArrayList<Operation> operations = new ArrayList<Operation>();
    operations.addAll(Arrays.asList(tr.getOperations()));
    operations.add(operation);
    tr.setOperations(operations.toArray(new Operation[operations.size()]));
    trStorage.put(transferRecordID, tr);
  }

  /**
   * Stores a bank transfer record and marks the transfer record SUCCEEDED whatever its bank status
   * was, so it also works on a record that processTransferRecord never started. It returns the new
   * bank record ID.
   */
  @Override
  public String succeedToTransfer(
      String transferRecordID,
      String orgID,
      String subAccID,
      String serial,
      BankAccountInfo oppBankAccountInfo,
      BankTransferRecordType type,
      Currency amount,
      String time,
      Property[] properties,
      String remarks) throws BlockchainException {
    TransferRecord tr = trStorage.get(transferRecordID);
    if (tr == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Transfer record [" + transferRecordID + "] is not found!");
    }
    
    String bankTrID = UUID.randomUUID().toString();
    BankTransferRecord bankTr = new BankTransferRecord()
        .setId(bankTrID)
        .setOrgId(orgID)
        .setTransferRecordId(transferRecordID)
        .setSubAccId(subAccID)
        .setSerial(serial)
        .setTransferRecordId(transferRecordID)
        .setType(type)
        .setAmount(amount)
        .setTime(time)
        .setProperties(properties);
    bankTrStorage.put(bankTrID, bankTr);

    // Keeps an existing record time; only a null or empty one takes the bank-side time passed in.
    if (tr.getTime() == null || tr.getTime().length() == 0) {
      tr.setTime(time);
    }
    tr.setBankStatus(TransferRecordBankStatus.SUCCEEDED);
    ArrayList<String> bankTrIDs = new ArrayList<String>();
    bankTrIDs.addAll(Arrays.asList(tr.getBankTransferRecordId()));
    bankTrIDs.add(bankTrID);
    tr.setBankTransferRecordId(bankTrIDs.toArray(new String[bankTrIDs.size()]));

    // The CONFIRM operation is stamped with the current time, not with the bank-side time
    // argument.
    String appTime = TimeConverter.getCurrentTimeInISOFormat();
    Operation operation = new Operation()
        .setOperatorId(operatorID)
        .setOperationType(Operation.Type.CONFIRM)
        .setRemarks(remarks)
        .setTime(appTime);
    ArrayList<Operation> operations = new ArrayList<Operation>();
    operations.addAll(Arrays.asList(tr.getOperations()));
    operations.add(operation);
    tr.setOperations(operations.toArray(new Operation[operations.size()]));
    trStorage.put(transferRecordID, tr);

    return bankTrID;
  }

  /**
   * Sets bank status FAILED from any current status and logs a TERMINATE operation; no bank record
   * is created.
   */
  @Override
  public void failToTransfer(
      String transferRecordID,
      String remarks) throws BlockchainException {
    TransferRecord tr = trStorage.get(transferRecordID);
    if (tr == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Transfer record [" + transferRecordID + "] is not found!");
    }
    tr.setBankStatus(TransferRecordBankStatus.FAILED);
    String appTime = TimeConverter.getCurrentTimeInISOFormat();
    Operation operation = new Operation()
        .setOperatorId(operatorID)
        .setOperationType(Operation.Type.TERMINATE)
        .setRemarks(remarks)
        .setTime(appTime);
    ArrayList<Operation> operations = new ArrayList<Operation>();
    operations.addAll(Arrays.asList(tr.getOperations()));
    operations.add(operation);
    tr.setOperations(operations.toArray(new Operation[operations.size()]));
    trStorage.put(transferRecordID, tr);
  }


  /**
   * Each call makes a new sub account with a fresh UUID that starts ACTIVE. Nothing links it to
   * the org's capital account; createWithdrawTransfer finds an outlay sub account only through the
   * capital account's outlay ID.
   */
  @Override
  public String createSubAccount(
      String orgID,
      SubAccType type,
      Property[] properties,
      BankAccountInfo bankAccountInfo)
      throws BlockchainException {
    String subAccID = UUID.randomUUID().toString();
    SubAccount subAcc = new SubAccount()
        .setId(subAccID)
        .setOrgId(orgID)
        .setType(type)
        .setBankAccountInfo(bankAccountInfo)
        .setProperties(properties)
        .setStatus(SubAccStatus.ACTIVE);
    subAccStorage.put(subAccID, subAcc);
    return subAccID;
  }

  /**
   * Sets SUSPENDED regardless of the current status, so even a cancelled sub account can be set to
   * suspended.
   */
  @Override
  public void suspendSubAccount(String subAccID) throws BlockchainException {
    SubAccount subAcc = subAccStorage.get(subAccID);
    if (subAcc == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Bank account entry [" + subAccID + "] is not found!");
    }
    subAcc.setStatus(SubAccStatus.SUSPENDED);
    subAccStorage.put(subAccID, subAcc);
  }

  /**
   * Like suspendSubAccount, it overwrites the status without checking the current one.
   */
  @Override
  public void cancelSubAccount(String subAccID) throws BlockchainException {
    SubAccount subAcc = subAccStorage.get(subAccID);
    if (subAcc == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Bank account entry [" + subAccID + "] is not found!");
    }
    subAcc.setStatus(SubAccStatus.CANCELLED);
    subAccStorage.put(subAccID, subAcc);
  }

  @Override
  public SubAccount getSubAccountByID(String id) throws BlockchainException {
    return subAccStorage.get(id);
  }

  @Override
  public SubAccount[] getSubAccounts(String queryCondition) throws BlockchainException {
    Map<String, String> conditions = JSONUtility.toMap(queryCondition);
    EntityStorage.EntityFilter<SubAccount> filter = new SubAccFilter(conditions);
    List<SubAccount> subAccounts = subAccStorage.query(filter);
    return subAccounts.toArray(new SubAccount[subAccounts.size()]);
  }

  /**
   * Replaces type, properties and bank info together, so a null argument clears that field; ID,
   * org and status are kept.
   */
  @Override
  public void updateSubAccount(
      String subAccID,
      SubAccType type,
      Property[] properties,
      BankAccountInfo bankAccountInfo) throws BlockchainException {
    SubAccount subAcc = subAccStorage.get(subAccID);
    if (subAcc == null) {
      throw new BlockchainException(ErrorCode.NOT_FOUND,
          "Bank account entry [" + subAccID + "] is not found!");
    }
    subAcc.setType(type);
    subAcc.setProperties(properties);
    subAcc.setBankAccountInfo(bankAccountInfo);
    subAccStorage.put(subAccID, subAcc);
  }
}
