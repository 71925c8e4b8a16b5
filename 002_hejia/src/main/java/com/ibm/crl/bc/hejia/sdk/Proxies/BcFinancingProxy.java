/*
 * Implements the financing operations of FinancingProxy by turning each call into a request on the
 * inherited proxy, sent under the inherited certUser identity. Write operations build a positional
 * argument list with JSONUtility.toStringArray and pass it to proxy.invoke with a path under
 * financing/. Read operations pass a plain String array to proxy.query and return the typed value
 * that call yields. Every method appends the inherited userName and the current ISO-formatted time
 * as its last two arguments. Each create method generates a random UUID on the client, sends it as
 * the record id and returns it; the class itself declares no fields.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingContract;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingExecution;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingIntention;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingProxy;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingRequest;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingTerm;
import com.ibm.crl.bc.hejia.sdk.financing.RepaymentMethod;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.UUID;

public class BcFinancingProxy extends BaseProxy implements FinancingProxy {

    /**
     * Hands the user name to BaseProxy; every method below reads it back as this.userName to stamp
     * its request with the operator.
     */
    public BcFinancingProxy(String userName) {
        super(userName);
    }

    public String createRequest(String financingType, TradeContext[] tradeContext, String tradeContractID,
            String tradeOverview, Currency tradeAmount, Currency financingAmount, Currency fee,
            String intention, Double financingRate, Double overdueRate, String lendingDate, String repaymentDate,
            Boolean prepaymentAllowed, RepaymentMethod repaymentMethod, Attachment[] attachments,
            Property[] properties, String remarks, String effectiveBiddingTime) throws BlockchainException {
        // The id is made locally, so the same value can go out as the first argument and come back
        // as the return value, letting the caller refer to the new request without a follow-up
        // query.
        String creationID = UUID.randomUUID().toString();
        String createdBy = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // tradeContext is the only array that must be present: null fails at once with BAD_REQUEST
        // and nothing is sent, while attachments and properties are replaced by empty arrays so
        // the serializer receives an empty array rather than null.
        if(tradeContext == null)
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "tradeContext cannot be null!");
        attachments = attachments == null ? new Attachment[0] : attachments;
        properties = properties == null ? new Property[0] : properties;
        // The argument list is positional: creationID first, then the caller's fields in signature
        // order, then createdBy and operationTime last. Inserting or moving one field shifts every
        // later slot. Scalars such as financingRate, overdueRate and prepaymentAllowed are not
        // checked and go through exactly as given, null included.
        proxy.invoke(certUser, "financing/createrequest", JSONUtility.toStringArray(
            creationID, financingType, tradeContext, tradeContractID, tradeOverview, tradeAmount,
            financingAmount, fee, intention, financingRate, overdueRate, lendingDate, repaymentDate, prepaymentAllowed,
            repaymentMethod, attachments, properties, remarks, effectiveBiddingTime, createdBy, operationTime
        ));

        // The id is returned only when invoke finishes without throwing, so a BlockchainException
        // from invoke means the caller never receives an id.
        return creationID;
    }

    /**
     * Confirm, reject, disclose, close and cancel all send the same four values (request id,
     * remarks, operator, time) and differ only in the path they post to.
     */
    public void confirmRequest(String financingRequestID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/confirmrequest", JSONUtility.toStringArray(
            financingRequestID, remarks, operatorID, operationTime
        ));
    }

    public void rejectRequest(String financingRequestID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/rejectrequest", JSONUtility.toStringArray(
            financingRequestID, remarks, operatorID, operationTime
        ));
    }

    public void discloseRequest(String financingRequestID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/discloserequest", JSONUtility.toStringArray(
            financingRequestID, remarks, operatorID, operationTime
        ));
    }

    public void closeRequest(String financingRequestID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/closeRequest", JSONUtility.toStringArray(
            financingRequestID, remarks, operatorID, operationTime
        ));
    }

    /**
     * Queries use a plain String array instead of toStringArray, because every value here is
     * already a String. The empty FinancingRequest passed last has the same type as the method's
     * result.
     */
    public FinancingRequest getRequestById(String financingRequestID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getRequestById", new String[]{
                financingRequestID, operatorID, operationTime
            }, new FinancingRequest());
    }

    /**
     * queryCondition is forwarded unchanged as the first element; a null condition is placed in
     * the array as null. The zero-length FinancingRequest array matches the array type this method
     * returns.
     */
    public FinancingRequest[] getRequests(String queryCondition) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getRequests", new String[]{
                queryCondition, operatorID, operationTime
            }, new FinancingRequest[0]);
    }

    /**
     * Registers a financing contract and returns its client-generated id; financingRequestID and
     * finInstID are passed as plain strings, with no lookup or check here.
     */
    public String createContract(String serial, String financingType, String name, String description,
                                 String financingRequestID, String finInstID, TradeContext[] tradeContext,
                                 String tradeContractID, FinancingTerm[] terms, String intention,
                                 Currency financingAmount, Currency fee, Double financingRate, Double overdueRate,
                                 String lendingDate, String repaymentDate, Boolean prepaymentAllowed,
                                 RepaymentMethod repaymentMethod, String repaymentPlan, Attachment[] attachments,
                                 String effectiveTime, String remarks, Property[] properties)
                                 throws BlockchainException {
        // As in createRequest, only tradeContext is mandatory, while terms, attachments and
        // properties default to empty arrays. Here the checks run before the id is generated.
        if(tradeContext == null)
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "tradeContext cannot be null!");
        terms = terms == null ? new FinancingTerm[0] : terms;
        attachments = attachments == null ? new Attachment[0] : attachments;
        properties = properties == null ? new Property[0] : properties;
        String creationID = UUID.randomUUID().toString();
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // Twenty-six positional arguments: creationID, the 23 caller fields in signature order
        // (attachments, effectiveTime, remarks, properties at the end), then operator and time.
        proxy.invoke(certUser, "financing/createContract", JSONUtility.toStringArray(
                creationID, serial, financingType, name, description, financingRequestID, finInstID, tradeContext,
                tradeContractID, terms, intention, financingAmount, fee, financingRate, overdueRate, lendingDate,
                repaymentDate, prepaymentAllowed, repaymentMethod,repaymentPlan, attachments, effectiveTime,
            remarks, properties, operatorID, operationTime
        ));

        return creationID;
    }

    /**
     * Acts on an existing contract by id; like rejectContract, it carries only remarks besides the
     * operator stamp.
     */
    public void confirmContract(String financingContractID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/confirmContract", JSONUtility.toStringArray(
            financingContractID, remarks, operatorID, operationTime
        ));
    }

    public void rejectContract(String financingContractID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/rejectContract", JSONUtility.toStringArray(
                financingContractID, remarks, operatorID, operationTime
        ));
    }

    /**
     * bankAccountInfo is an object, so this call goes through toStringArray like the other writes.
     * A null account is passed along without substitution.
     */
    public void updateContractParticipant(String financingContractID, String name, BankAccountInfo bankAccountInfo)
                                          throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/updateContractParticipant", JSONUtility.toStringArray(
            financingContractID, name, bankAccountInfo, operatorID, operationTime));
    }

    /**
     * Returns a single FinancingContract; the empty instance passed last gives the type of the
     * result.
     */
    public FinancingContract getContractById(String financingContractID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getContractById", new String[]{
            financingContractID, operatorID, operationTime
        }, new FinancingContract());
    }

    /**
     * Same shape as getRequests, with a zero-length FinancingContract array matching the returned
     * array type.
     */
    public FinancingContract[] getContracts(String queryCondition) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getContracts",
         new String[]{queryCondition, operatorID, operationTime}, new FinancingContract[0]);
    }

    /**
     * Keys the lookup by contract id and expects one FinancingExecution back, not an array.
     */
    public FinancingExecution getExecutionByContractID(String financingContractID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getExecutionByContractID",
        new String[]{financingContractID, operatorID, operationTime}, new FinancingExecution());
    }

    /**
     * Filtered listing of executions; the condition string is passed through as given.
     */
    public FinancingExecution[] getExecutions(String queryCondition) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getExecutions",
            new String[]{queryCondition, operatorID, operationTime}, new FinancingExecution[0]);
    }

    /**
     * Same four-value shape as confirmContract, keyed by the contract id.
     */
    public void terminateRepayment(String financingContractID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/terminateRepayment", JSONUtility.toStringArray(
                financingContractID, remarks, operatorID, operationTime
        ));
    }

    /**
     * Only attachments is defaulted; amount and both BankAccountInfo values are passed as given.
     * recordTime is the caller's own timestamp and is separate from operationTime, which always
     * comes from the clock at the moment of the call.
     */
    public String createLoanRecord(String financingContractID, String serial, Currency amount, String recordTime,
                                   String payerOrgID, BankAccountInfo payerBankAccountInfo, String payeeOrgID,
                                   BankAccountInfo payeeBankAccountInfo, Attachment[] attachments, String remarks)
                                   throws BlockchainException {
        String creationID = UUID.randomUUID().toString();
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();
        attachments = attachments == null ? new Attachment[0] : attachments;

        // Thirteen arguments: creationID, financingContractID, the eight transfer fields from
        // serial through attachments, remarks, then operator and time.
        proxy.invoke(certUser, "financing/createLoanRecord", JSONUtility.toStringArray(
            creationID, financingContractID, serial, amount, recordTime, payerOrgID, payerBankAccountInfo,
            payeeOrgID, payeeBankAccountInfo, attachments, remarks, operatorID, operationTime
        ));

        return creationID;
    }

    /**
     * Needs both the contract id and a record id such as the one createLoanRecord returned; the
     * contract id goes first.
     */
    public void confirmLoanRecord(String financingContractID, String transferRecordID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/confirmLoanRecord", JSONUtility.toStringArray(
                financingContractID, transferRecordID, operatorID, operationTime
        ));
    }

    /**
     * Lists loan transfers for one contract, returned as a TransferRecord array.
     */
    public TransferRecord[] getLoanRecords(String financingContractID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getLoanRecords", new String[]{
                financingContractID, operatorID, operationTime
        }, new TransferRecord[0]);
    }

    /**
     * Mirrors createLoanRecord argument for argument, with time in the recordTime slot, but posts
     * to the repayment path.
     */
    public String createRepaymentRecord(String financingContractID, String serial, Currency amount, String time,
                                        String payerOrgID, BankAccountInfo payerBankAccountInfo, String payeeOrgID,
                                        BankAccountInfo payeeBankAccountInfo, Attachment[] attachments, String remarks)
                                        throws BlockchainException {
        attachments = attachments == null ? new Attachment[0] : attachments;
        String creationID = UUID.randomUUID().toString();
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/createRepaymentRecord", JSONUtility.toStringArray(
            creationID, financingContractID, serial, amount, time, payerOrgID, payerBankAccountInfo,
            payeeOrgID, payeeBankAccountInfo, attachments, remarks, operatorID, operationTime
        ));

        return creationID;
    }

    /**
     * Eight arguments with no payer fields and no attachments; only the payee side is named, and
     * nothing here is null-checked or defaulted.
     */
    public String createRepaymentTransfer(String financingContractID, Currency amount, String payeeOrgID,
                                           BankAccountInfo payeeBankAccountInfo, String remarks)
                                           throws BlockchainException {
        String creationID = UUID.randomUUID().toString();
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/createRepaymentTransfer", JSONUtility.toStringArray(
            creationID, financingContractID, amount, payeeOrgID, payeeBankAccountInfo, remarks,
            operatorID, operationTime
        ));

        return creationID;
    }

    /**
     * Same pairing as confirmLoanRecord: contract id first, then the repayment record id.
     */
    public void confirmRepaymentRecord(String financingContractID, String transferRecordID)
                                       throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/confirmRepaymentRecord", JSONUtility.toStringArray(
            financingContractID, transferRecordID, operatorID, operationTime
        ));
    }

    /**
     * Lists repayment transfers for one contract, in the same TransferRecord form as
     * getLoanRecords.
     */
    public TransferRecord[] getRepaymentRecords(String financingContractID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getRepaymentRecords", new String[]{
            financingContractID, operatorID, operationTime
        }, new TransferRecord[0]);
    }

    /**
     * Same four-value shape as the other request actions, under the cancelRequest path.
     */
    public void cancelRequest(String financingRequestID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/cancelRequest", JSONUtility.toStringArray(
                financingRequestID, remarks, operatorID, operationTime
        ));
    }

    /**
     * No argument is checked or defaulted here, properties included; the new intention's id is
     * generated and returned as in the other create methods.
     */
    public String createIntention(String financingRequestID, String description, Currency financingAmount,
                                  Currency fee, Double financingRate, Double overdueRate, String lendingDate,
                                  String repaymentDate, Boolean prepaymentAllowed, RepaymentMethod repaymentMethod,
                                  String repaymentPlan, String effectiveTime, Property[] properties)
            throws BlockchainException {
        String creationID = UUID.randomUUID().toString();
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        // financingRequestID is the same key that getIntentionsByFinRequest takes, tying the new
        // intention to an existing request.
        proxy.invoke(certUser, "financing/createIntention", JSONUtility.toStringArray(
                creationID, financingRequestID, description, financingAmount, fee, financingRate, overdueRate,
                lendingDate, repaymentDate, prepaymentAllowed, repaymentMethod, repaymentPlan, effectiveTime,
            properties, operatorID, operationTime
        ));

        return creationID;
    }

    public void cancelIntention(String financingIntentionID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/cancelIntention", JSONUtility.toStringArray(
                financingIntentionID, remarks, operatorID, operationTime
        ));
    }

    /**
     * Takes the same fields as createIntention but is keyed by an existing intention id instead of
     * a request id, and returns nothing because no new id is made. Every field is sent, not only
     * the changed ones.
     */
    public void updateIntention(String financingIntentionID, String description, Currency financingAmount,
                                Currency fee, Double financingRate, Double overdueRate, String lendingDate,
                                String repaymentDate, Boolean prepaymentAllowed, RepaymentMethod repaymentMethod,
                                String repaymentPlan, String effectiveTime, Property[] properties)
            throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/updateIntention", JSONUtility.toStringArray(
                financingIntentionID, description, financingAmount, fee, financingRate, overdueRate, lendingDate,
                repaymentDate, prepaymentAllowed, repaymentMethod, repaymentPlan, effectiveTime, properties,
                operatorID, operationTime
        ));
    }

    /**
     * Single lookup by intention id, returning one FinancingIntention.
     */
    public FinancingIntention getIntentionById(String financingIntentionID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getIntentionById", new String[]{
                financingIntentionID, operatorID, operationTime
        }, new FinancingIntention());
    }

    public FinancingIntention[] getIntentions(String queryCondition) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getIntentions", new String[]{
            queryCondition, operatorID, operationTime
        }, new FinancingIntention[0]);
    }

    /**
     * Lists the intentions filed against one request, keyed by the request id instead of a
     * free-form condition.
     */
    public FinancingIntention[] getIntentionsByFinRequest(String financingRequestID) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        return proxy.query(certUser, "financing/getIntentionsByFinRequest", new String[]{
                financingRequestID, operatorID, operationTime
        }, new FinancingIntention[0]);
    }

    /**
     * selectIntention and unselectIntention send identical arguments and differ only in path.
     */
    public void selectIntention(String financingIntentionID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/selectIntention", JSONUtility.toStringArray(
                financingIntentionID, remarks, operatorID, operationTime
        ));
    }

    public void unselectIntention(String financingIntentionID, String remarks) throws BlockchainException {
        String operatorID = this.userName;
        String operationTime = TimeConverter.getCurrentTimeInISOFormat();

        proxy.invoke(certUser, "financing/unselectIntention", JSONUtility.toStringArray(
                financingIntentionID, remarks, operatorID, operationTime
        ));
    }
}
