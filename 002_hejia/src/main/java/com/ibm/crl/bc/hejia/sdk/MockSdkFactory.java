/*
 * Hands out every SdkFactory proxy backed by storage objects that this factory creates once and
 * keeps in its fields. The constructor builds one storage per entity type. Each domain getter then
 * wraps the matching storage in a new proxy bound to the caller's user name. Because proxies share
 * these storages, data written under one user can be read through a proxy made for another. The
 * organization, user, role and trade context proxies are single instances returned to every
 * caller. Financing and capital account proxies share one transfer record storage.
 */
package com.ibm.crl.bc.hejia.sdk;

import com.ibm.crl.bc.hejia.sdk.accounting.Invoice;
import com.ibm.crl.bc.hejia.sdk.accounting.InvoiceProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.capitalacc.CapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;
import com.ibm.crl.bc.hejia.sdk.common.util.EntityStorage;
import com.ibm.crl.bc.hejia.sdk.common.util.MapBasedEntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContractTerminationRequest;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.DeliveryRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.LogisticsRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.LogisticsRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.QualityRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.QualityRecordProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.mock.MockOrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.mock.MockPaymentProxy;
import com.ibm.crl.bc.hejia.sdk.mock.MockRoleProxy;
import com.ibm.crl.bc.hejia.sdk.mock.MockTradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.mock.MockUserProxy;
import com.ibm.crl.bc.hejia.sdk.mock.accounting.BCsdkInvoiceFake;
import com.ibm.crl.bc.hejia.sdk.mock.accounting.BCsdkPreAccountingFake;
import com.ibm.crl.bc.hejia.sdk.mock.accounting.BCsdkSingleAccountingApplicationFake;
import com.ibm.crl.bc.hejia.sdk.mock.capitalacc.CapitalAccEntityStorage;
import com.ibm.crl.bc.hejia.sdk.mock.capitalacc.MockCapitalAccProxy;
import com.ibm.crl.bc.hejia.sdk.mock.contract.MockContractProxy;
import com.ibm.crl.bc.hejia.sdk.mock.financing.FinancingEntityStorage;
import com.ibm.crl.bc.hejia.sdk.mock.financing.MockFinancingProxy;
import com.ibm.crl.bc.hejia.sdk.mock.logistics.BCsdkDeliveryRecordFake;
import com.ibm.crl.bc.hejia.sdk.mock.logistics.BCsdkLogisticsRecordFake;
import com.ibm.crl.bc.hejia.sdk.mock.logistics.BCsdkOrderFake;
import com.ibm.crl.bc.hejia.sdk.mock.logistics.BCsdkQualityRecordFake;
import com.ibm.crl.bc.hejia.sdk.mock.logistics.BCsdkReceivingRecordFake;
import com.ibm.crl.bc.hejia.sdk.organization.OrganizationProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentApplication;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentRecord;
import com.ibm.crl.bc.hejia.sdk.user.RoleProxy;
import com.ibm.crl.bc.hejia.sdk.user.TradeContextProxy;
import com.ibm.crl.bc.hejia.sdk.user.UserProxy;

public class MockSdkFactory implements SdkFactory{

    /**
     * One storage per entity type, each created once in the constructor and passed to every proxy
     * of that type, so records saved through one user's proxy are visible to proxies made for
     * other users.
     */
    private EntityStorage<TradeContract> contractStorage;
    private EntityStorage<TradeContractTerminationRequest> contractTerminationStorage;
    private EntityStorage<Order> orderStorage;
    private EntityStorage<LogisticsRecord> logisticsRecordStorage;
    private EntityStorage<DeliveryRecord> deliveryRecordStorage;
    private EntityStorage<QualityRecord> qualityRecordStorage;
    private EntityStorage<ReceivingRecord> receivingRecordStorage;
    private EntityStorage<Invoice> invoiceStorage;
    private EntityStorage<PreAccounting> preAccountingStorage;
    private EntityStorage<SingleAccountingApplication> singleAccountingApplicationStorage;
    private EntityStorage<PaymentApplication> paymentStorage;
    private EntityStorage<PaymentRecord> paymentRecordStorage;
    /**
     * Not created on its own: the constructor points it at the capital account storage's transfer
     * records, so financing and capital account proxies see the same transfers.
     */
    private EntityStorage<TransferRecord> transferRecordStorage;

    /**
     * These four proxies are built once with the factory, and their getters return them as they
     * are, whatever user name is passed.
     */
    private OrganizationProxy orgProxy = new MockOrganizationProxy();
    private UserProxy userProxy = new MockUserProxy();
    /**
     * Storage types specific to financing and capital accounts, built with new rather than through
     * MapBasedEntityStorage.createInstance.
     */
    private FinancingEntityStorage financingStorage;
    private CapitalAccEntityStorage capitalAccStorage;
    private TradeContextProxy tradeContextProxy = new MockTradeContextProxy();
    private RoleProxy roleProxy = new MockRoleProxy();

    public MockSdkFactory() {
        // All storages are assigned inside one try block. If any creation throws, the exception is
        // only printed and the factory is still constructed. Every field assigned after the
        // failing line stays null, so the matching proxies receive null storage.
        try {
            contractStorage = MapBasedEntityStorage.createInstance(TradeContract.class);
            contractTerminationStorage = MapBasedEntityStorage.createInstance(TradeContractTerminationRequest.class);
            orderStorage = MapBasedEntityStorage.createInstance(Order.class);
            logisticsRecordStorage = MapBasedEntityStorage.createInstance(LogisticsRecord.class);
            qualityRecordStorage = MapBasedEntityStorage.createInstance(QualityRecord.class);
            financingStorage = new FinancingEntityStorage();

            capitalAccStorage = new CapitalAccEntityStorage();
            // Must run after capitalAccStorage is built, otherwise this would read a field of null
            // and throw. The financing proxy later writes its transfer records into this same
            // object.
            transferRecordStorage = capitalAccStorage.transferRecordStorage;

            deliveryRecordStorage = MapBasedEntityStorage.createInstance(DeliveryRecord.class);
            receivingRecordStorage = MapBasedEntityStorage.createInstance(ReceivingRecord.class);
            singleAccountingApplicationStorage = MapBasedEntityStorage.createInstance(SingleAccountingApplication.class);
            preAccountingStorage = MapBasedEntityStorage.createInstance(PreAccounting.class);
            invoiceStorage = MapBasedEntityStorage.createInstance(Invoice.class);
            paymentStorage = MapBasedEntityStorage.createInstance(PaymentApplication.class);
            paymentRecordStorage = MapBasedEntityStorage.createInstance(PaymentRecord.class);
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    @Override
    public OrganizationProxy getOrganizationProxy(String userName) throws BlockchainException {
        // The user name is ignored; every caller gets the same instance.
        return orgProxy;
    }

    @Override
    public UserProxy getUserProxy(String userName) throws BlockchainException {
        return userProxy;
    }

    @Override
    public RoleProxy getRoleProxy(String userName) throws BlockchainException {
        return roleProxy;
    }

    @Override
    public TradeContextProxy getTradeContextProxy(String userName) throws BlockchainException {
        return tradeContextProxy;
    }

    @Override
    public ContractProxy getContractProxy(String userName) throws BlockchainException {
        // A new proxy per call, bound to the caller's name but sharing the contract and
        // termination request storages with all other contract proxies.
        return new MockContractProxy(userName, contractStorage, contractTerminationStorage);
    }

    @Override
    public PaymentProxy getPaymentProxy(String userName) throws BlockchainException {
        // Payment applications and payment records are kept in separate storages, both shared
        // across users.
        return new MockPaymentProxy(userName, paymentStorage, paymentRecordStorage);
    }

    @Override
    public OrderProxy getOrderProxy(String userName) throws BlockchainException {
        // The logistics getters below follow one pattern: a new object per call, built from the
        // shared storage and the user name, with the storage passed first.
        return new BCsdkOrderFake(orderStorage, userName);
    }

    @Override
    public DeliveryRecordProxy getDeliveryRecordProxy(String userName) throws BlockchainException {
        return new BCsdkDeliveryRecordFake(deliveryRecordStorage, userName);
    }

    @Override
    public LogisticsRecordProxy getLogisticsRecordProxy(String userName) throws BlockchainException {
        return new BCsdkLogisticsRecordFake(logisticsRecordStorage, userName);
    }

    @Override
    public QualityRecordProxy getQualityRecordProxy(String userName) throws BlockchainException {
        return new BCsdkQualityRecordFake(qualityRecordStorage, userName);
    }

    @Override
    public ReceivingRecordProxy getReceivingRecordProxy(String userName) throws BlockchainException {
        return new BCsdkReceivingRecordFake(receivingRecordStorage, userName);
    }

    @Override
    public FinancingProxy getFinancingProxy(String userName) throws BlockchainException {
        // Gets only the transfer record storage owned by capitalAccStorage, not the whole capital
        // account storage, which links financing operations to the transfers visible through
        // getCapitalAccountProxy.
        return new MockFinancingProxy(userName, financingStorage, transferRecordStorage);
    }

    @Override
    public CapitalAccProxy getCapitalAccountProxy(String userName) throws BlockchainException {
        // Receives the whole capital account storage, including the transfer records shared with
        // financing proxies.
        return new MockCapitalAccProxy(userName, capitalAccStorage);
    }

    @Override
    public InvoiceProxy getInvoiceProxy(String userName) throws BlockchainException {
        // The accounting getters use the same per-call construction over shared storages as the
        // logistics ones.
        return new BCsdkInvoiceFake(invoiceStorage, userName);
    }

    @Override
    public SingleAccountingApplicationProxy getSingleAccountingApplicationProxy(String userName) throws BlockchainException {
        return new BCsdkSingleAccountingApplicationFake(singleAccountingApplicationStorage, userName);
    }

    @Override
    public PreAccountingProxy getPreAccountingProxy(String userName) throws BlockchainException {
        return new BCsdkPreAccountingFake(preAccountingStorage, userName);
    }


}
