/*
 * Turns capital-account operations into BCProxy calls made as the enrolled certificate user. Every
 * method stamps the call with the caller's user name as operator and the current ISO time.
 * State-changing operations go through invoke with arguments serialized by
 * JSONUtility.toStringArray. Lookups go through query with plain string arguments and a prototype
 * that fixes the result type. Where a new record is created, its id is a random UUID chosen here
 * and returned to the caller, not one read back from the call.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecord;
import com.ibm.crl.bc.hejia.sdk.capitalacc.BankTransferRecordType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccount;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccType;
import com.ibm.crl.bc.hejia.sdk.capitalacc.SubAccount;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.UUID;

public class BcCapitalAccProxy extends BaseProxy implements CapitalAccProxy {


    public BcCapitalAccProxy(String userName) {
        super(userName);
    }

    @Override
    public String createSubAccount(String orgID, SubAccType type, Property[] properties, BankAccountInfo bankAccountInfo) throws BlockchainException {
        // The sub-account id is generated on the client so it can be returned once invoke
        // completes; two calls never share an id except by UUID collision.
        String subAccID = UUID.randomUUID().toString();
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // A null properties array is sent as an empty array rather than null.
        properties = properties == null ? new Property[0] : properties;

        // Argument order is positional and must match what the capitalacc/createSubAccount
        // function expects: id, org, type, properties, bank info, then operator and time.
        proxy.invoke(certUser, "capitalacc/createSubAccount",
            JSONUtility.toStringArray(subAccID, orgID, type, properties, bankAccountInfo, operatorID, operationTime));

        return subAccID;
    }

    @Override
    public void updateSubAccount(String subAccID, SubAccType type, Property[] properties, BankAccountInfo bankAccountInfo) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        properties = properties == null ? new Property[0] : properties;

        // No id is generated here; subAccID names the existing sub-account, and type, properties
        // and bank info are sent as given after the null check above.
        proxy.invoke(certUser, "capitalacc/updateSubAccount",
                JSONUtility.toStringArray(subAccID, type, properties, bankAccountInfo, operatorID, operationTime));
    }

    @Override
    public void suspendSubAccount(String subAccID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // Suspend and cancel send the same three arguments and differ only in the function path.
        proxy.invoke(certUser, "capitalacc/suspendSubAccount",
                JSONUtility.toStringArray(subAccID, operatorID, operationTime));
    }

    @Override
    public void cancelSubAccount(String subAccID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "capitalacc/cancelSubAccount",
                JSONUtility.toStringArray(subAccID, operatorID, operationTime));
    }

    @Override
    public SubAccount getSubAccountByID(String id) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // The empty SubAccount instance only tells query which type to build from the result.
        return proxy.query(certUser, "capitalacc/getSubAccountByID", new String[]{id, operatorID, operationTime}, new SubAccount());
    }

    @Override
    public SubAccount[] getSubAccounts(String queryCondition) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // An empty array prototype makes query return an array of SubAccount; queryCondition is
        // passed through as a raw string.
        return proxy.query(certUser, "capitalacc/getSubAccounts",
                new String[]{queryCondition, operatorID, operationTime}, new SubAccount[0]);
    }


    @Override
    public String createCapitalAccount(String orgID, String incomeAccID, String outlayAccID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "capitalacc/createCapitalAccount",
                JSONUtility.toStringArray(orgID, incomeAccID, outlayAccID, operatorID, operationTime));

        // No id is generated for a capital account; it is keyed by the org id, which is returned
        // as given.
        return orgID;
    }

    @Override
    public CapitalAccount getCapitalAccountByOrgID(String orgID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "capitalacc/getCapitalAccountByOrgID",
                new String[]{orgID, operatorID, operationTime}, new CapitalAccount());
    }

    @Override
    public String submitBankTransferRecord(String orgID, String transferRecordID, String subAccID, String serial,
                                           BankAccountInfo oppBankAccountInfo, BankTransferRecordType type,
                                           Currency amount, String time, Property[] properties) throws BlockchainException {
        // Fresh id for the bank transfer record; the transferRecordID argument links it to an
        // existing transfer record.
        String bankTransferRecordID = UUID.randomUUID().toString();
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        properties = properties == null ? new Property[0] : properties;
        // Twelve positional arguments: record id, org, transfer record, sub-account, serial,
        // counterparty bank info, type, amount, time, properties, operator, time of operation.
        proxy.invoke(certUser, "capitalacc/submitBankTransferRecord",
                JSONUtility.toStringArray(bankTransferRecordID, orgID, transferRecordID, subAccID, serial, oppBankAccountInfo,
                        type, amount, time, properties, operatorID, operationTime));

        return bankTransferRecordID;
    }

    @Override
    public BankTransferRecord getBankTransferRecordByID(String bankTransferRecordID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "capitalacc/getBankTransferRecordByID",
                new String[]{bankTransferRecordID, operatorID, operationTime}, new BankTransferRecord());
    }

    @Override
    public BankTransferRecord[] getBankTransferRecords(String queryCondition) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "capitalacc/getBankTransferRecords",
                new String[]{queryCondition, operatorID, operationTime},  new BankTransferRecord[0]);

    }

    @Override
    public TransferRecord getTransferRecordByID(String transferRecordID) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "capitalacc/getTransferRecordByID",
                new String[]{transferRecordID, operatorID, operationTime},  new TransferRecord());
    }

    @Override
    public TransferRecord[] getTransferRecords(String queryCondition) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "capitalacc/getTransferRecords",
                new String[]{queryCondition, operatorID, operationTime},  new TransferRecord[0]);
    }

    @Override
    public String createWithdrawTransfer(Currency amount, BankAccountInfo payeeBankAccountInfo, String remarks) throws BlockchainException {
        // Creates a withdrawal transfer record with a new id; the returned id is what
        // processTransferRecord, succeedToTransfer and failToTransfer take as transferRecordID.
        String transferRecordID = UUID.randomUUID().toString();
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "capitalacc/createWithdrawTransfer",
                JSONUtility.toStringArray(transferRecordID, amount, payeeBankAccountInfo, remarks, operatorID, operationTime));

        return transferRecordID;
    }

    @Override
    public void processTransferRecord(String transferRecordID, String serial, String remarks) throws BlockchainException {
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // Records a serial and remarks against an existing transfer record.
        proxy.invoke(certUser, "capitalacc/processTransferRecord",
                JSONUtility.toStringArray(transferRecordID, serial, remarks, operatorID, operationTime));
    }

    @Override
    public String succeedToTransfer(String transferRecordID, String orgID, String subAccID, String serial,
                                  BankAccountInfo oppBankAccountInfo, BankTransferRecordType type,
                                  Currency amount, String time, Property[] properties, String remarks) throws BlockchainException {

        // Closing a transfer as succeeded also creates a bank transfer record, whose new id is
        // returned, not the transfer record id.
        String bankTransferRecordID = UUID.randomUUID().toString();
        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "capitalacc/succeedToTransfer",
                JSONUtility.toStringArray(bankTransferRecordID, transferRecordID, orgID, subAccID, serial, oppBankAccountInfo,
                        type, amount, time, properties, remarks, operatorID, operationTime));

        return bankTransferRecordID;
    }

    @Override
    public void failToTransfer(String transferRecordID, String remarks) throws BlockchainException {

        String operatorID = userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // Marks the transfer record failed with remarks; unlike succeedToTransfer, it creates no
        // bank transfer record and returns nothing.
        proxy.invoke(certUser, "capitalacc/failToTransfer",
                JSONUtility.toStringArray(transferRecordID, remarks, operatorID, operationTime));
    }
}
