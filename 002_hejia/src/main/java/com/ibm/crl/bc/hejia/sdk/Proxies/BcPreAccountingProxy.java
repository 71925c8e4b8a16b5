/*
 * Wraps pre-accounting operations as invoke and query calls on fixed "preaccountinghandler/"
 * paths, sending certUser with each call. Each write that is passed to the ledger ends its
 * arguments with the acting userName and the current ISO time, and submit also adds the new ID and
 * serial number. getPreAccountings removes the toActionParticipants key from the query condition
 * before querying. It then filters the results on the client by userOrg, using whether that key
 * was present.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.accounting.AccountingType;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccounting;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingFinancingStatus;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BcPreAccountingProxy extends BaseProxy implements PreAccountingProxy {
    /**
     * Handler paths are public constants so other code can refer to the same routes; the update
     * and withdraw paths are declared but not invoked in this class.
     */
    public static final String PREACCOUNTING_PROXY_BC_PATH_SUBMIT = "preaccountinghandler/submitpreaccounting";
    public static final String PREACCOUNTING_PROXY_BC_PATH_UPDATE = "preaccountinghandler/updatepreaccountingproperties";
    public static final String PREACCOUNTING_PROXY_BC_PATH_GET_ENTITIES = "preaccountinghandler/getpreaccountings";
    public static final String PREACCOUNTING_PROXY_BC_PATH_WITHDRAW = "preaccountinghandler/withdrawpreaccounting";
    public static final String PREACCOUNTING_PROXY_BC_PATH_PAY = "preaccountinghandler/paypreaccounting";
    public static final String PREACCOUNTING_PROXY_BC_PATH_UPDATE_FINANCINGSTATUS = "preaccountinghandler/updatepreaccountingfinancingstatus";
    public static final String PREACCOUNTING_PROXY_BC_PATH_CONFIRM = "preaccountinghandler/confirmpreaccounting";

    public BcPreAccountingProxy(String userName) throws BlockchainException {
        super(userName);
    }

    @Override
    public String submitPreAccounting(String accountingSerialNumber,
            String contractId, AccountingType preAccountingType,
            Currency totalAmount, String orderId, String buyerId,
            String sellerId, Goods[] goods,
            String[] singleAccountingApplicationIds, String notes,
            Property[] properties) throws BlockchainException {

        String id = UUID.randomUUID().toString();

        // The goods check runs before any ledger call, so a null or empty goods array is rejected
        // with BAD_REQUEST.
        if(goods == null || goods.length == 0) {
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Goods cannot be empty in an Receiving record");
        }
        // A null properties array is replaced with an empty one, so an empty list is serialized
        // instead of null.
        properties = properties == null ? new Property[0] : properties;
        // The locally generated id and the accounting serial number come last, after userName and
        // the timestamp, and the id is returned to the caller without reading the entity back.
        proxy.invoke(certUser,
                PREACCOUNTING_PROXY_BC_PATH_SUBMIT,
                JSONUtility.toStringArray(contractId, preAccountingType, totalAmount, orderId, buyerId, sellerId,
                        goods, singleAccountingApplicationIds, notes, properties,
                        userName, TimeConverter.getCurrentTimeInISOFormat(), id, accountingSerialNumber));
        return id;
    }

    @Override
    public void updatePreAccountingProperties(String id, Property[] properties)
            throws BlockchainException {
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED,
                "not support for current SDK version");

    }

    @Override
    public void payPreAccounting(String preAccountingId, Currency amount,
            String paymentRecordId) throws BlockchainException {

        // Payment arguments are serialized through JSONUtility, so the Currency amount is sent in
        // serialized form.
        String args[] = JSONUtility.toStringArray(preAccountingId, amount, paymentRecordId, userName, TimeConverter.getCurrentTimeInISOFormat());
        proxy.invoke(certUser, PREACCOUNTING_PROXY_BC_PATH_PAY, args);
    }

    @Override
    public void updatePreAccountingFinancingStatus(String preAccountingId,
            PreAccountingFinancingStatus preAccountingFinancingStatus,
            String financingApplicationId, String financingContractId)
                    throws BlockchainException {
        // Arguments are built directly rather than through JSONUtility, with the status sent as
        // its toString value; a null status throws NullPointerException before the invoke.
        String args[] = new String[] { preAccountingId, preAccountingFinancingStatus.toString(), financingApplicationId, financingContractId, userName, TimeConverter.getCurrentTimeInISOFormat() };
        proxy.invoke(certUser, PREACCOUNTING_PROXY_BC_PATH_UPDATE_FINANCINGSTATUS, args);
    }

    @Override
    public List<PreAccounting> getPreAccountings(String queryCondition)
            throws BlockchainException {

        List<PreAccounting> result = new ArrayList<PreAccounting>();
        // The condition is parsed into a map first so the toActionParticipants key can be seen and
        // removed before the ledger query.
        Map<String, String> conditions = WhitelistFilter.parseQueryCondition(queryCondition);

        // The presence of the key is recorded before removal because the client-side filter below
        // needs it after the key is gone from the query.
        boolean containToActionParticipants = conditions.containsKey("toActionParticipants");
        queryCondition = WhitelistFilter.removeToActionParticipants(conditions);

        PreAccounting[] preAccountings = proxy.query(certUser,
                PREACCOUNTING_PROXY_BC_PATH_GET_ENTITIES,
                new String[] { queryCondition }, new PreAccounting[] {});

        // A null query result returns the empty list created above rather than passing null to the
        // filter.
        if(preAccountings == null) {
            return result;
        }

        // The filter works on userOrg and the saved flag, so which entities the caller gets back
        // depends on both and not only on the ledger query.
        result = WhitelistFilter.filterPreAccounting(preAccountings, userOrg, containToActionParticipants);

        return result;
    }

    @Override
    public void withdrawPreAccounting(String preAccountingId, String remarks)
            throws BlockchainException {
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED,
                "not support for current SDK version");

    }

    @Override
    public void confirmPreAccounting(String preAccountingId, String remarks)
            throws BlockchainException {
        // Confirmation sends the ID, remarks, acting userName and current ISO time in that order,
        // matching the shape of the other write calls in this class.
        String args[] = JSONUtility.toStringArray(preAccountingId, remarks, userName, TimeConverter.getCurrentTimeInISOFormat());
        proxy.invoke(certUser, PREACCOUNTING_PROXY_BC_PATH_CONFIRM, args);

    }

}
