/*
 * Hands out the per-domain proxies of the SDK, building a fresh proxy bound to the given user name
 * on every call, with nothing cached. Three getters, for logistics records, quality records and
 * invoices, have no implementation here. They throw a NOT_IMPLEMENTED BlockchainException with an
 * empty message. The other getters declare BlockchainException but do not throw it themselves; any
 * failure can only come from the proxy constructors they call.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.Proxies.BcCapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcContractProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcDeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcFinancingProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcOrderProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcOrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcPaymentProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcPreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcRoleProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcSingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcTradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.Proxies.BcUserProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.LogisticsRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.QualityRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.organization.OrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.user.RoleProxy;
import com.ibm.crl.bc.hejia.sdk.user.TradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.user.UserProxy;

public class BCSdkFactory implements SdkFactory {
	private BCProxy rpcProxy;
	
	/**
	 * Building the factory opens a BCProxy and its Fabric connections. A failure is printed to
	 * standard output and swallowed, so rpcProxy stays null while the factory is still returned.
	 */
	public BCSdkFactory() {
		try {
			rpcProxy = new BCProxy();
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	@Override
	public OrganizationProxy getOrganizationProxy(String userName) throws BlockchainException {
		// Two calls for the same user return distinct proxy objects.
		return new BcOrganizationProxy(userName);
	}

	@Override
	public UserProxy getUserProxy(String userName) throws BlockchainException {
		return new BcUserProxy(userName);
	}

	@Override
	public RoleProxy getRoleProxy(String userName) throws BlockchainException {
		return new BcRoleProxy(userName);
	}

	@Override
	public TradeContextProxy getTradeContextProxy(String userName) throws BlockchainException {
		return new BcTradeContextProxy(userName);
	}

	@Override
	public ContractProxy getContractProxy(String userName) throws BlockchainException {
		return new BcContractProxy(userName);
	}

	@Override
	public PaymentProxy getPaymentProxy(String userName) throws BlockchainException {
		return new BcPaymentProxy(userName);
	}

	@Override
	public OrderProxy getOrderProxy(String userName) throws BlockchainException {
		return new BcOrderProxy(userName);
	}

	@Override
	public DeliveryRecordProxy getDeliveryRecordProxy(String userName) throws BlockchainException {
		return new BcDeliveryRecordProxy(userName);
	}

	@Override
	public LogisticsRecordProxy getLogisticsRecordProxy(String userName) throws BlockchainException {
		// Always throws. Because the message is empty, only the NOT_IMPLEMENTED code identifies
		// the cause.
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "");	
	}

	@Override
	public QualityRecordProxy getQualityRecordProxy(String userName) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "");	
	}

	@Override
	public ReceivingRecordProxy getReceivingRecordProxy(String userName) throws BlockchainException {
		return new BcReceivingRecordProxy(userName);
	}

	@Override
	public FinancingProxy getFinancingProxy(String userName) throws BlockchainException {
		return new BcFinancingProxy(userName);
	}

	@Override
	public CapitalAccProxy getCapitalAccountProxy(String userName) throws BlockchainException {
		return new BcCapitalAccProxy(userName);
	}

	@Override
	public InvoiceProxy getInvoiceProxy(String userName) throws BlockchainException {
		throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "");	
	}

	@Override
	public SingleAccountingApplicationProxy getSingleAccountingApplicationProxy(String userName) throws BlockchainException {
		return new BcSingleAccountingApplicationProxy(userName);
	}

	@Override
	public PreAccountingProxy getPreAccountingProxy(String userName) throws BlockchainException {
		return new BcPreAccountingProxy(userName);
	}
}
