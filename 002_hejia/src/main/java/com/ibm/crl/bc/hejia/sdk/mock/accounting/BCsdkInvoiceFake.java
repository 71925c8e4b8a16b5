/*
 * Stands in for the invoice proxy by keeping invoices in the EntityStorage passed to the
 * constructor and stamping each change with the operator id given there. submitInvoice looks up
 * each referenced pre-accounting through the pre-accounting proxy from SdkFactory, builds a new
 * invoice under a random UUID, stores it and returns the id. confirmInvoice reads that invoice
 * back, marks it CONFIRMED and stores it again. getInvoices filters the storage by the id parsed
 * from a JSON query, and confirmInvoiceByThirdParty always throws NOT_IMPLEMENTED.
 */
package com.ibm.crl.bc.hejia.sdk.mock.accounting;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.Invoice;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceParticipant;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceType;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.mock.BaseMockProxy;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BCsdkInvoiceFake extends BaseMockProxy implements InvoiceProxy {

	private final EntityStorage<Invoice> storage;
	/**
	 * Used as the actor of each Operation added here and to obtain the pre-accounting proxy used
	 * for lookups.
	 */
	private final String operatorId;

	public BCsdkInvoiceFake(EntityStorage<Invoice> storage, String operatorId) {
		this.storage = storage;
		this.operatorId = operatorId;

	}

	@Override
	public String submitInvoice(String serial, String contractId, String contractVersion, InvoiceParticipant buyerInfo,
			InvoiceParticipant sellerInfo, String[] preAccountingApplicationIds, InvoiceType invoiceType, String name,
			String description, String issueTime, Attachment[] attachments, Goods[] goods, Currency amount,
			Double taxRate, Currency taxAmount, Currency totalAmount, String remarks, Property[] properties)
			throws BlockchainException {

		// A fresh random id, so submitting the same serial twice creates two separate invoices.
		String id = UUID.randomUUID().toString();

		List<String> orderIds = new ArrayList<String>();
		PreAccountingProxy paProxy = SdkFactory.instance.getPreAccountingProxy(operatorId);
		// All lookups run before the invoice is built, so a single unknown id throws BAD_REQUEST
		// and nothing is stored; an empty id array gives an invoice with no linked ids.
		for (String paId : preAccountingApplicationIds) {

			List<PreAccounting> pas = paProxy.getPreAccountings("{\"id\":\"" + paId + "\"}");
			if (pas.size() == 0) {
				throw new BlockchainException(ErrorCode.BAD_REQUEST, "Some PreAccountingApplication do not exist");
			} else {
				// Collects the id of each found pre-accounting without repeats, in first-seen
				// order: inputs [a, a, b] give [a, b], which becomes the invoice's second id
				// array, while the input array is passed on unchanged.
				if (!orderIds.contains(pas.get(0).getId())) {
					orderIds.add(pas.get(0).getId());
				}

			}
		}

		Invoice entity = new Invoice(id, serial, contractId, contractVersion, buyerInfo, sellerInfo,
				preAccountingApplicationIds, orderIds.toArray(new String[0]), invoiceType, name, description, issueTime,
				attachments, goods, amount, taxRate, taxAmount, totalAmount, remarks, properties);
		entity.addOperation(new Operation(this.operatorId, TimeConverter.getCurrentTimeInISOFormat(), Operation.Type.SUBMIT,
				"submit singleaccounting application, id is: " + id));
		// This put is the only write, so an exception before it leaves the storage untouched.
		storage.put(id, entity);
		return id;
	}

	@Override
	public void confirmInvoice(String invoiceId) throws BlockchainException {
		// A null id is rejected as BAD_REQUEST and an unknown one as NOT_FOUND; the current status
		// is not checked, so confirming twice adds a second CONFIRM operation.
		if (invoiceId == null) {
			throw new BlockchainException(ErrorCode.BAD_REQUEST, "input invoice UUID is null. ");
		} else {
			Invoice e = storage.get(invoiceId);
			if (e == null) {
				throw new BlockchainException(ErrorCode.NOT_FOUND,
						"not found invoice by invoice UUID: " + invoiceId);
			} else {
				e.setStatus(InvoiceStatus.CONFIRMED);
				e.addOperation(new Operation(this.operatorId, TimeConverter.getCurrentTimeInISOFormat(), Operation.Type.CONFIRM,
						"confirm invoice(" + invoiceId + ")"));
				// Put back under the same id so that the storage holds the updated entity.
				storage.put(invoiceId, e);
			}
		}

	}

	@Override
	public void confirmInvoiceByThirdParty(String invoiceId) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED,
				"confirm invoice by third party not support for current version.");
	}

	@Override
	public List<Invoice> getInvoices(String queryCondition) throws BlockchainException {

		try {

			// The JSON query is parsed into an Invoice and only its id is used as a filter, so
			// other fields in the query are ignored; a parse failure is reported as SERVER_ERROR.
			Invoice invoice = JSONUtility.JSON_UTILITY_MAPPER.readValue(queryCondition, Invoice.class);
			String id = invoice.getId();
			Map<String, String> condition = new HashMap<String, String>();
			condition.put("id", id);
			return storage.queryByFieldValue(condition);
		} catch (IOException e) {
			throw new BlockchainException(ErrorCode.SERVER_ERROR, e);
		}

	}

	@Override
	public void rejectInvoice(String invoiceId) throws BlockchainException {

	}

	@Override
	public void withdrawInvoice(String invoiceId) throws BlockchainException {

	}

	@Override
	public void updateInvoice(String invoiceId, String serial, String name, String description, String issueTime,
			Attachment[] attachments, String remarks, Property[] properties) throws BlockchainException {

	}

}
