/*
 * Declares capital-account operations: creating, updating, suspending and cancelling income or
 * outlay sub-accounts; linking an income and an outlay account into a capital account looked up by
 * orgId; recording bank transfers; and handling transfer records through process, success and
 * failure calls. Lookups come in pairs, one taking a single id and one returning an array.
 * Failures surface as BlockchainException, and implementations are Closeable.
 */
package com.ibm.crl.bc.hejia.sdk.capitalacc;

import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;

import java.io.Closeable;

public interface CapitalAccProxy extends Closeable {

    /**
     * Returns a String; the update, suspend and cancel calls that follow each take a subAccId.
     */
    String createSubAccount(String orgId, SubAccType type,
                            Property[] properties,
                            BankAccountInfo bankAccountInfo)
                throws BlockchainException;

    void updateSubAccount(String subAccId, SubAccType subType,
                          Property[] prop, BankAccountInfo bankAccountInfo)
            throws BlockchainException;

    void suspendSubAccount(String subAccId)
            throws BlockchainException;

    void cancelSubAccount(String subAccId)
            throws BlockchainException;

    SubAccount getSubAccountByID(String id)
            throws BlockchainException;

    SubAccount[] getSubAccounts(String id)
            throws BlockchainException;

    String createCapitalAccount(String orgId, String incomeAccId, String outlayAccId)
            throws BlockchainException;

    CapitalAccount getCapitalAccountByOrgID(String orgId)
            throws BlockchainException;

    /**
     * from_account_number is passed apart from bankAccountInfo, and the amount is a Currency with
     * its own currency type.
     */
    String submitBankTransferRecord(String subAccId, String orgId, String serial, String from_account_number,
                                    BankAccountInfo bankAccountInfo,  BankTransferRecordType type, Currency transactionAmount, String time,
                                    Property[] properties)
            throws BlockchainException;

    BankTransferRecord getBankTransferRecordByID(String recordId)
            throws BlockchainException;

    BankTransferRecord[] getBankTransferRecords(String orgID)
            throws BlockchainException;

    TransferRecord getTransferRecordByID(String id)
            throws BlockchainException;

    TransferRecord[] getTransferRecords(String orgID)
            throws BlockchainException;

    /**
     * Unlike the other transfer calls, this takes no orgId or subAccId, only an amount, a bank
     * account and a time.
     */
    String createWithdrawTransfer(Currency currency, BankAccountInfo bankAccountInfo, String withdrawTime)
            throws BlockchainException;

    void processTransferRecord(String transferRecordId, String orgId, String time)
            throws BlockchainException;

    /**
     * Takes every argument of submitBankTransferRecord in the same order plus a trailing
     * transferRecordID. failToTransfer, by contrast, needs only the transfer record id and a time.
     */
    String succeedToTransfer(String subAccId, String orgId, String serial, String from_account_number,
                             BankAccountInfo bankAccountInfo, BankTransferRecordType type, Currency transactionAmount,
                             String time, Property[] properties, String transferRecordID)
            throws BlockchainException;

    void failToTransfer(String transferRecordId, String time)
            throws BlockchainException;

}
