/*
 * Wraps payment application and payment record operations as calls to handlers under the
 * "payment/" path, sending certUser with each call. Submit and review calls add userName and the
 * current ISO time to their arguments. Submit calls create IDs locally as random UUIDs and return
 * them without reading the entity back. computePaymentSubRecord fetches the caller org's
 * confirmed, not-yet-done applications and hands them to the static computeSubsRecordsInternal.
 * That method spreads a cash amount over the outstanding trade contexts of the chosen
 * applications. Record reads deserialize as CashPaymentRecord.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.Agreement;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.payment.CashPaymentRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentApplication;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentReason;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentSubRecord;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BcPaymentProxy extends BaseProxy implements PaymentProxy {

	private static final Log logger = LogFactory.getLog(BcPaymentProxy.class);

	public BcPaymentProxy(String userName) {
		super(userName);
	}

	@Override
	public String submitPaymentApplication(String contractId, PaymentReason paymentReason,
			TradeContext[] paymentContexts, Currency paymentTotal, Double cashAmount, Double voucherAmount,
			String remarks) throws BlockchainException {

		// The returned ID is the one generated here; the invoke result is not consulted, so a
		// caller can use the ID as soon as invoke returns without throwing.
		String id = UUID.randomUUID().toString();
		proxy.invoke(certUser, "payment/submitPaymentApplication", JSONUtility
				.toStringArray(id, contractId, paymentReason, paymentContexts, paymentTotal, cashAmount, voucherAmount,
						remarks, userName, TimeConverter.getCurrentTimeInISOFormat()));

		return id;
	}

	@Override
	public PaymentApplication getPaymentApplicationById(String id) throws BlockchainException {
		return proxy.query(certUser, "payment/getPaymentApplicationById", new String[] { id },
				new PaymentApplication());
	}

	@Override
	public PaymentApplication[] getPaymentApplications(String queryCondition) throws BlockchainException {
		return proxy.query(certUser, "payment/getPaymentApplications", new String[] { queryCondition },
				new PaymentApplication[] {});
	}

	@Override
	public void confirmPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		// Confirm, reject and withdraw share one argument shape: application ID, remarks, acting
		// userName and the current time in ISO format.
		proxy.invoke(certUser, "payment/confirmPaymentApplication", JSONUtility.toStringArray(paymentApplicationId,
				remarks, userName, TimeConverter.getCurrentTimeInISOFormat()));
	}

	@Override
	public void rejectPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		proxy.invoke(certUser, "payment/rejectPaymentApplication", JSONUtility.toStringArray(paymentApplicationId,
				remarks, userName, TimeConverter.getCurrentTimeInISOFormat()));
	}

	@Override
	public void withdrawPaymentApplication(String paymentApplicationId, String remarks) throws BlockchainException {
		proxy.invoke(certUser, "payment/withdrawPaymentApplication", JSONUtility.toStringArray(paymentApplicationId,
				remarks, userName, TimeConverter.getCurrentTimeInISOFormat()));
	}

	@Override
	public void changePaymentApplication(String paymentApplicationId, Currency paymentTotal, Double currencyRatio,
			Double commercialBillRatio, String remarks) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not implemented");
	}

	@Override
	public List<PaymentApplication> getPaymentApplicationHistory(String queryCondition) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not implemented");

	}

	@Override
	public void rejectPaymentApplicationChange(String paymentApplicationChangeId, String remarks)
			throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not implemented");
	}

	@Override
	public String submitCashPaymentRecord(String bankTransferSerial, BankAccountInfo payerBankAccount,
			BankAccountInfo payeeBankAccount, String contractId, Currency amount, String paymentTime,
			PaymentSubRecord[] paymentSubRecords, Attachment[] attachments, String remarks) throws BlockchainException {

		String id = UUID.randomUUID().toString();
		String transferRecordId = UUID.randomUUID().toString();
		// The record is assembled locally with two separate UUIDs, one for the record and one for
		// its transfer record, and remarks are carried inside an Agreement rather than as a plain
		// field.
		CashPaymentRecord cashPaymentRecord = new CashPaymentRecord();
		cashPaymentRecord.setId(id);
		cashPaymentRecord.setBankTransferSerial(bankTransferSerial);
		cashPaymentRecord.setContractId(contractId);
		cashPaymentRecord.setPayeeBankAccount(payeeBankAccount);
		cashPaymentRecord.setPayerBankAccount(payerBankAccount);
		cashPaymentRecord.setTransferRecordId(transferRecordId);
		cashPaymentRecord.setAmount(amount);
		cashPaymentRecord.setPaymentTime(paymentTime);
		cashPaymentRecord.setPaymentSubRecords(paymentSubRecords);
		cashPaymentRecord.setAttachments(attachments);

		cashPaymentRecord.setAgreement(new Agreement(remarks));

		proxy.invoke(certUser, "payment/submitcashpaymentrecord",
				JSONUtility.toStringArray(cashPaymentRecord, userName, TimeConverter.getCurrentTimeInISOFormat()));
		return id;

	}

	@Override
	public PaymentSubRecord[] computePaymentSubRecord(Currency cashAmount, PaymentApplication[] paymentApplications)
			throws BlockchainException {
		// The selector limits the candidates to applications whose paymentStatus is not DONE,
		// whose agreement is CONFIRMED and whose submitterId is this user's org ID, so only those
		// may be paid by the sub-records computed below.
		PaymentApplication[] notPaidPAs = proxy.query(certUser, "payment/getpaymentapplications",
				new String[] { String.format(
						"{\"paymentStatus\": { \"$ne\":\"DONE\"},\"agreement.submitterId\": \"%s\",\"agreement.status\":\"CONFIRMED\"}",
						userOrgId) },
				new PaymentApplication[] {});
		return computeSubsRecordsInternal(cashAmount, paymentApplications, notPaidPAs);
	}

	/**
	 * Splits cashAmount across the outstanding trade contexts in the order given, first by
	 * application and then by context, filling each earlier context before the next. Example: cash
	 * 150, contexts A of 100 with 30 already paid and B of 200 with nothing paid gives A
	 * min(70,150)=70 with 80 left, then B min(200,80)=80 with 0 left, returning two sub-records of
	 * 70 and 80.
	 */
	public static PaymentSubRecord[] computeSubsRecordsInternal(Currency cashAmount,
			PaymentApplication[] paymentApplications, PaymentApplication[] notPaidPAs) {
		// build up a HashMap for ease of matching.
		HashMap<String, PaymentApplication> paMap = new HashMap<>();
		// Only the IDs of the unpaid list are used for matching; the amounts and contexts used
		// below come from the caller-supplied applications, not from these entries.
		for (PaymentApplication pa : notPaidPAs) {
			paMap.put(pa.getId(), pa);
		}

		logger.info(String.format("Unpaid PaymentApplication list:%s", String.join(",", paMap.keySet())));

		// now check the submitted PAs
		Double remain = cashAmount.getAmount();
		List<PaymentSubRecord> subs = new ArrayList<PaymentSubRecord>();

		for (PaymentApplication pa : paymentApplications) {
			// Any submitted application not among the unpaid ones aborts the whole computation
			// with BAD_REQUEST, so no partial split is returned.
			if (!paMap.containsKey(pa.getId())) {
				String errMessage = String.format(
						"PaymentApplication with id:%s should not be paid as it is %s and %s", pa.getId(),
						pa.getAgreement().getStatus(), pa.getPaymentStatus());
				logger.warn(errMessage);

				throw new BlockchainException(ErrorCode.BAD_REQUEST, errMessage);
			}

			// 0. create a Map of paid amount of this PaymentApplication
			HashMap<String, Double> paidMap = new HashMap<String, Double>();
			// Sub-records already on the application are summed per background ID, so several
			// partial payments to one context add up to its total paid amount.
			for (PaymentSubRecord rec : pa.getPaymentSubRecords()) {
				if (paidMap.containsKey(rec.getBackgroundId())) {
					paidMap.put(rec.getBackgroundId(),
							rec.getAmount().getAmount() + paidMap.get(rec.getBackgroundId()));
				} else {
					paidMap.put(rec.getBackgroundId(), rec.getAmount().getAmount());
				}
			}

			// 1. for each underlying contract, compute the amount
			for (TradeContext c : pa.getPaymentContexts()) {
				// A context with no prior sub-record counts as paid 0, so its whole amount is
				// outstanding.
				Double paid = paidMap.containsKey(c.getId()) ? paidMap.get(c.getId()) : 0D;
				// Contexts that are already fully paid, or overpaid, produce no sub-record and
				// take nothing from remain.
				if (paid < c.getAmount().getAmount()) {
					// share never exceeds remain, so remain never drops below zero. A zero cashAmount
					// yields a single sub-record of 0.
					Double share = Math.min(c.getAmount().getAmount() - paid, remain);
					// Each sub-record is tied to the application ID and context ID, and uses the
					// currency type of the application's payment total.
					subs.add(new PaymentSubRecord(pa.getId(), c.getId(),
							new Currency(share, pa.getPaymentTotal().getCurrencyType())));
					remain -= share;
					// Returning as soon as remain reaches zero means later applications and
					// contexts get no sub-record at all.
					if (remain <= 0) {
						return subs.toArray(new PaymentSubRecord[0]);
					}
				}
			}
		}

		// Reaching this point means cash is still left after all outstanding amounts are covered,
		// or there was nothing outstanding; the message reports the leftover, which is 0 when
		// there are no applications and the cash is 0.
		throw new BlockchainException(ErrorCode.BAD_REQUEST,
				String.format("The paid amount is more that should-paid amount, diff is:%f", remain));
	}

	@Override
	public String submitVoucherPaymentRecord(String paymentVoucherId, String contractId, Currency amount,
			String paymentTime, PaymentSubRecord[] paymentSubRecords, Attachment[] attachments, String remarks)
			throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not implemented");
	}

	@Override
	public void confirmPaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
		// Record review calls use the same argument shape as application review: record ID,
		// remarks, userName and the current ISO time.
		proxy.invoke(certUser, "payment/confirmPaymentRecord",
				JSONUtility.toStringArray(paymentRecordId, reviewRemarks, userName,
						TimeConverter.getCurrentTimeInISOFormat()));

	}

	@Override
	public void rejectPaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
		proxy.invoke(certUser, "payment/rejectPaymentRecord",
				JSONUtility.toStringArray(paymentRecordId, reviewRemarks, userName,
						TimeConverter.getCurrentTimeInISOFormat()));
	}

	@Override
	public void deletePaymentRecord(String paymentRecordId, String reviewRemarks) throws BlockchainException {
		proxy.invoke(certUser, "payment/deletePaymentRecord",
				JSONUtility.toStringArray(paymentRecordId, reviewRemarks, userName,
						TimeConverter.getCurrentTimeInISOFormat()));
	}

	@Override
	public PaymentRecord getPaymentRecordById(String id) throws BlockchainException {
		// The CashPaymentRecord template fixes the concrete type that results are read into, for
		// single records and for lists alike.
		return proxy.query(certUser, "payment/getPaymentRecordById", new String[] { id }, new CashPaymentRecord());
	}

	@Override
	public PaymentRecord[] getPaymentRecords(String queryCondition) throws BlockchainException {
		return proxy.query(certUser, "payment/getPaymentRecords", new String[] { queryCondition },
				new CashPaymentRecord[] {});
	}

}
