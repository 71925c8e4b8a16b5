/*
 * Defines one getter per domain proxy, each taking the acting user's name, and picks the
 * implementation at run time. getInstance chooses between a shared MockSdkFactory and a shared
 * BCSdkFactory based on the SDK_ENV setting from GlobalConf. Callers should obtain the factory
 * through getInstance rather than constructing one, so that everyone in mock mode shares the same
 * storages.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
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

public interface SdkFactory {
    /**
     * Interface fields are implicitly static final, so both factories are built when the interface
     * is first initialized, whichever one getInstance later returns. The mock factory's storages
     * therefore live for the whole run.
     */
    SdkFactory instance = new MockSdkFactory();
    SdkFactory bcInstance = new BCSdkFactory();

    static SdkFactory getInstance() {
        // SDK_ENV is read on every call and compared case-sensitively; any value other than
        // exactly MOCK, null included, selects the blockchain factory.
        if ("MOCK".equals(GlobalConf.getInstance().get("SDK_ENV"))) {
            return instance;
        }
        return bcInstance;
    }

    /**
     * Each getter takes the acting user's name; MockSdkFactory ignores it for the organization,
     * user, role and trade context proxies.
     */
    OrganizationProxy getOrganizationProxy(String userName) throws BlockchainException;

    UserProxy getUserProxy(String userName) throws BlockchainException;

    RoleProxy getRoleProxy(String userName) throws BlockchainException;

    TradeContextProxy getTradeContextProxy(String userName) throws BlockchainException;

    ContractProxy getContractProxy(String userName) throws BlockchainException;

    PaymentProxy getPaymentProxy(String userName) throws BlockchainException;

    OrderProxy getOrderProxy(String userName) throws BlockchainException;

    DeliveryRecordProxy getDeliveryRecordProxy(String userName) throws BlockchainException;

    LogisticsRecordProxy getLogisticsRecordProxy(String userName) throws BlockchainException;

    QualityRecordProxy getQualityRecordProxy(String userName) throws BlockchainException;

    ReceivingRecordProxy getReceivingRecordProxy(String userName) throws BlockchainException;

    FinancingProxy getFinancingProxy(String userName) throws BlockchainException;

    CapitalAccProxy getCapitalAccountProxy(String userName) throws BlockchainException;

    InvoiceProxy getInvoiceProxy(String userName) throws BlockchainException;

    SingleAccountingApplicationProxy getSingleAccountingApplicationProxy(String userName) throws BlockchainException;

    PreAccountingProxy getPreAccountingProxy(String userName) throws BlockchainException;
}
