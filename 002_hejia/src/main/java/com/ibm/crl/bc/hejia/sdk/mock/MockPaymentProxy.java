/*
 * Simulates payment applications and payment records for one user on top of two injected entity
 * stores. Each instance resolves the user's org once in the constructor and looks up contract
 * participants through the contract proxy whenever a document is submitted. Applications and
 * records both move from PENDING to a single final status: confirm, reject or withdraw for
 * applications, and confirm, reject or delete for records. Every transition re-reads the entity,
 * checks that it is still PENDING, changes its agreement and puts it back. Record transitions also
 * compare the caller's org with the agreement's confirmer or submitter.
 */
package com.ibm.crl.bc.hejia.sdk.mock;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.common.Agreement;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.Participant;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.payment.CashPaymentRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentApplication;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentReason;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentStatus;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentSubRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentType;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MockPaymentProxy extends BaseMockProxy implements PaymentProxy {


    /**
     * The stores are injected, so proxies built for different users can share them and see each
     * other's documents.
     */
    private EntityStorage<PaymentApplication> paymentStorage;
    private EntityStorage<PaymentRecord> paymentRecordStorage;

    /**
     * userOrg is the org of user, resolved once at construction and used for the confirmer and
     * submitter checks on payment records.
     */
    private String user;
    private String userOrg;

    public MockPaymentProxy(String userName, EntityStorage<PaymentApplication> paymentStorage, EntityStorage<PaymentRecord> paymentRecordStorage) throws BlockchainException {
        this.user = userName;
        // Any BlockchainException from the user lookup propagates out of the constructor.
        this.userOrg = SdkFactory.getInstance().getUserProxy(this.user).getUserOrgId(this.user);
        this.paymentStorage = paymentStorage;
        this.paymentRecordStorage = paymentRecordStorage;
    }

    /**
     * Looks up the contract with a JSON condition on contractId and returns the participants of
     * the first match; an empty result raises BAD_REQUEST.
     */
    private Participant[] getContractParticipants(String contractId) throws BlockchainException {
        ContractProxy contractProxy = SdkFactory.instance.getContractProxy(user);
        List<TradeContract> contracts = contractProxy.getTradeContracts("{\"contractId\":\"" + contractId + "\"}");
        if (contracts.size() == 0) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Cannot find corresponding contract");
        }
        return contracts.get(0).getParticipants();
    }


    @Override
    public String submitPaymentApplication(String contractId, PaymentReason paymentReason, TradeContext[] paymentContexts, Currency paymentTotal,
                                           Double cashAmount, Double voucherAmount, String remarks) throws BlockchainException {
        // Each application gets a fresh UUID and the fixed version "0.1.0".
        String id = UUID.randomUUID().toString();
        String version = "0.1.0";

        // One timestamp serves as the agreement's submission time and as the time of the SUBMIT
        // operation.
        String submitTime = TimeConverter.getCurrentTimeInISOFormat();

        // The ids of the first two participants go into the agreement, so the contract needs at
        // least two participants or the indexing fails.
        Participant[] participants = getContractParticipants(contractId);
        PaymentApplication pa = new PaymentApplication(id,
                version,
                contractId,
                paymentReason,
                paymentContexts,
                paymentTotal,
                null,
                null,
                cashAmount,
                voucherAmount,
                PaymentStatus.PENDING,
                new Agreement(remarks,
                        participants[0].getId(),
                        participants[1].getId(),
                        submitTime
                ));

        // The SUBMIT operation, carrying the remarks, starts the agreement's operation log, which
        // confirm and reject append to.
        Operation operation = new Operation(user, submitTime, Operation.Type.SUBMIT, remarks);

        pa.getAgreement().getOperations().add(operation);

        // Agreement status PENDING is what confirm, reject and withdraw require before they act.
        pa.getAgreement().setStatus(DocStatus.PENDING);
        paymentStorage.put(id, pa);

        return id;
    }

    @Override
    public PaymentApplication getPaymentApplicationById(String id) throws BlockchainException {
        return paymentStorage.get(id);
    }


    @Override
    public PaymentApplication[] getPaymentApplications(String queryCondition) throws BlockchainException {
        // Only the id and contractId keys of the JSON condition are used for filtering, and any
        // other keys are dropped. For example, a condition with contractId c1 and status x filters
        // on contractId c1 alone.
        Map<String, String> conditions = JSONUtility.toMap(queryCondition);
        String id = conditions.get("id");
        String contractId = conditions.get("contractId");
        List<PaymentApplication> result = new ArrayList<>();
        Map<String, String> condition = new HashMap<>();
        if (id != null) {
            condition.put("id", id);
        }
        if (contractId != null) {
            condition.put("contractId", contractId);
        }
        result = paymentStorage.queryByFieldValue(condition);
        return result.toArray(new PaymentApplication[0]);
    }


    @Override
    public void confirmPaymentApplication(String paymentApplicationId,String remarks) throws BlockchainException {

        // A missing id gives NOT_FOUND and any status other than PENDING gives CONFILICT, so an
        // application can be confirmed at most once and not after it has been rejected or
        // withdrawn.
        PaymentApplication pa = paymentStorage.get(paymentApplicationId);
        if (pa == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND, "cannot find the PaymentApplication");
        }
        if (pa.getAgreement().getStatus() != DocStatus.PENDING) {
            throw new BlockchainException(ErrorCode.CONFILICT, "this PaymentApplication does not need confirmation");
        }

        // Confirmation appends a CONFIRM operation and stamps lastUpdateTime with the same time;
        // the put writes the changed application back under its id.
        pa.getAgreement().setStatus(DocStatus.CONFIRMED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        Operation operation = new Operation(user, operationTime, Operation.Type.CONFIRM, remarks);
        pa.getAgreement().getOperations().add(operation);
        pa.getAgreement().setLastUpdateTime(operationTime);

        paymentStorage.put(pa.getId(), pa);
    }

    @Override
    public void rejectPaymentApplication(String paymentApplicationId,String remarks) throws BlockchainException {

        // Same gate as confirm: NOT_FOUND when the application is absent, CONFILICT unless it is
        // PENDING.
        PaymentApplication pa = paymentStorage.get(paymentApplicationId);
        if (pa == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND, "cannot find the PaymentApplication");
        }
        if (pa.getAgreement().getStatus() != DocStatus.PENDING) {
            throw new BlockchainException(ErrorCode.CONFILICT, "this PaymentApplication does not need confirmation");
        }

        // Moves the agreement to REJECTED, logs a REJECT operation with the remarks and updates
        // lastUpdateTime.
        pa.getAgreement().setStatus(DocStatus.REJECTED);
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        Operation operation = new Operation(user, operationTime, Operation.Type.REJECT, remarks);
        pa.getAgreement().getOperations().add(operation);
        pa.getAgreement().setLastUpdateTime(operationTime);

        paymentStorage.put(pa.getId(), pa);
    }

    @Override
    public void withdrawPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
        // Withdrawal uses the same PENDING gate, then switches only the status, to CANCELLED,
        // before writing the application back.
        PaymentApplication pa = paymentStorage.get(paymentApplicationId);
        if (pa == null) {
            throw new BlockchainException(ErrorCode.NOT_FOUND, "cannot find the PaymentApplication");
        }
        if (pa.getAgreement().getStatus() != DocStatus.PENDING) {
            throw new BlockchainException(ErrorCode.CONFILICT, "this PaymentApplication does not need confirmation");
        }

        pa.getAgreement().setStatus(DocStatus.CANCELLED);
        paymentStorage.put(pa.getId(), pa);

    }

    /**
     * Does nothing and returns normally for any id.
     */
    @Override
    public void rejectPaymentApplicationChange(String paymentApplicationChangeId,String remarks) throws BlockchainException {

    }

    /**
     * Changes to an application are not offered by this proxy: both this method and the history
     * query always throw NOT_IMPLEMENTED.
     */
    @Override
    public void changePaymentApplication(String paymentApplicationId, Currency paymentTotal, Double currencyRatio, Double commercialBillRatio, String remarks) throws BlockchainException {
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "PaymentApplicationChange function has not been implemented");
    }

    @Override
    public List<PaymentApplication> getPaymentApplicationHistory(String condition) throws BlockchainException {
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "PaymentApplicationChange function has not been implemented");
    }

    @Override
    public String submitCashPaymentRecord(String bankTransferSerial, BankAccountInfo payerBankAccount, BankAccountInfo payeeBankAccount, String contractId, Currency amount, String paymentTime, PaymentSubRecord[] paymentSubRecords, Attachment[] attachments, String remarks) throws BlockchainException {
        // The record id and the transfer record id are two separate random UUIDs.
        String id = UUID.randomUUID().toString();
        Participant[] participants = getContractParticipants(contractId);
        Agreement agreement = new Agreement();
        // The caller's org becomes the submitter and the contract's second participant becomes the
        // confirmer; these decide who may later delete, confirm or reject. For example, with
        // participants [A, B] and a submitting user from A, only A may delete and only B may
        // confirm or reject.
        agreement.setSubmitterId(this.userOrg);
        agreement.setConfirmerId(participants[1].getId());
        agreement.setSubmissionTime(TimeConverter.getCurrentTimeInISOFormat());
        // New records start PENDING with no confirmation time set.
        agreement.setStatus(DocStatus.PENDING);

        CashPaymentRecord cashPaymentRecord = new CashPaymentRecord();
        String transferRecordId = UUID.randomUUID().toString();

        cashPaymentRecord.setId(id);
        cashPaymentRecord.setBankTransferSerial(bankTransferSerial);
        // The type is always CASH for records made here.
        cashPaymentRecord.setPaymentType(PaymentType.CASH);
        cashPaymentRecord.setContractId(contractId);
        cashPaymentRecord.setPayeeBankAccount(payeeBankAccount);
        cashPaymentRecord.setPayerBankAccount(payerBankAccount);
        cashPaymentRecord.setTransferRecordId(transferRecordId);
        cashPaymentRecord.setAmount(amount);
        cashPaymentRecord.setPaymentTime(paymentTime);
        cashPaymentRecord.setPaymentSubRecords(paymentSubRecords);
        cashPaymentRecord.setAttachments(attachments);
        cashPaymentRecord.setAgreement(agreement);

        paymentRecordStorage.put(id, cashPaymentRecord);
        return id;
    }

    @Override
    public PaymentSubRecord[] computePaymentSubRecord(Currency cashAmount, PaymentApplication[] paymentApplications) throws BlockchainException {
        return new PaymentSubRecord[0];
    }

    @Override
    public String submitVoucherPaymentRecord(String paymentVoucherId,
                                             String contractId,
                                             Currency amount,
                                             String paymentTime,
                                             PaymentSubRecord[] paymentSubRecords,
                                             Attachment[] attachments,
                                             String remarks
    ) throws BlockchainException {
        // Always throws NOT_IMPLEMENTED; no voucher record is stored.
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not implemented");
    }

    @Override
    public void confirmPaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
        // The state check comes before the org check, so a missing or non-PENDING record fails
        // first even for a caller from another org. After that, the caller's org must equal the
        // confirmer id, compared ignoring case.
        PaymentRecord record = mustInPendingState(paymentRecordId);
        if (!record.getAgreement().getConfirmerId().equalsIgnoreCase(this.userOrg)) {
            throw new BlockchainException(ErrorCode.UNAUTHORIZED, String.format("Only user belongs to org:%s could confirm payment record:%s", record.getAgreement().getConfirmerId(), paymentRecordId));
        }

        // Status and confirmation time are set on the fetched record, which is then written back
        // under the same id.
        record.getAgreement().setStatus(DocStatus.CONFIRMED);
        record.getAgreement().setConfirmationTime(TimeConverter.getCurrentTimeInISOFormat());
        paymentRecordStorage.put(paymentRecordId, record);
    }

    /**
     * Shared gate for record transitions. It gives NOT_FOUND when the id is unknown and
     * BAD_REQUEST naming the current status once the record has left PENDING, so a second confirm,
     * reject or delete on the same record fails.
     */
    private PaymentRecord mustInPendingState(String paymentRecordId) throws BlockchainException {
        PaymentRecord record = this.paymentRecordStorage.get(paymentRecordId);
        if (null == record) {
            throw new BlockchainException(ErrorCode.NOT_FOUND, String.format("Payment record with ID:%s is not found", paymentRecordId));
        }
        if (record.getAgreement().getStatus() != DocStatus.PENDING) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, String.format("Payment record with ID:%s is already in state:%s", paymentRecordId, record.getAgreement().getStatus()));
        }
        return record;
    }

    @Override
    public void rejectPaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
        // Same order as confirm: the pending gate first, then the confirmer org check.
        PaymentRecord record = mustInPendingState(paymentRecordId);
        if (!record.getAgreement().getConfirmerId().equalsIgnoreCase(userOrg)) {
            throw new BlockchainException(ErrorCode.UNAUTHORIZED, String.format("Only user belongs to org:%s could confirm/reject payment record:%s", record.getAgreement().getConfirmerId(), paymentRecordId));
        }
        // Rejection also stamps confirmationTime, so that field records when the record was
        // decided either way.
        record.getAgreement().setStatus(DocStatus.REJECTED);
        record.getAgreement().setConfirmationTime(TimeConverter.getCurrentTimeInISOFormat());
        paymentRecordStorage.put(paymentRecordId, record);
    }

    @Override
    public void deletePaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
        // Deletion is limited to the submitter's org instead of the confirmer's.
        PaymentRecord record = mustInPendingState(paymentRecordId);
        if (!record.getAgreement().getSubmitterId().equalsIgnoreCase(this.userOrg)) {
            throw new BlockchainException(ErrorCode.UNAUTHORIZED, String.format("Only user belongs to org:%s could delete payment record:%s", record.getAgreement().getSubmitterId(), paymentRecordId));
        }
        // The record is not removed: it stays in storage with status DELETED, so
        // getPaymentRecordById and getPaymentRecords still return it.
        record.getAgreement().setStatus(DocStatus.DELETED);
        record.getAgreement().setConfirmationTime(TimeConverter.getCurrentTimeInISOFormat());
        paymentRecordStorage.put(paymentRecordId, record);
    }

    @Override
    public PaymentRecord getPaymentRecordById(String id) throws BlockchainException {
        // Reads straight from the record store, with no org check.
        return this.paymentRecordStorage.get(id);
    }

    @Override
    public PaymentRecord[] getPaymentRecords(String queryCondition) throws BlockchainException {
        // Filtering works as in getPaymentApplications: only id and contractId from the JSON
        // condition are passed to the store.
        Map<String, String> conditions = JSONUtility.toMap(queryCondition);
        String id = conditions.get("id");
        String contractId = conditions.get("contractId");
        Map<String, String> condition = new HashMap<>();
        if (id != null) {
            condition.put("id", id);
        }
        if (contractId != null) {
            condition.put("contractId", contractId);
        }

        return paymentRecordStorage.queryByFieldValue(condition).toArray(new PaymentRecord[0]);
    }

}
