/*
 * Implements OrderProxy by sending order actions under orderhandler/ through the inherited proxy
 * as certUser. Each write builds a positional String array that ends with the inherited userName
 * and the current ISO time, and submitOrder adds a client-made UUID last and returns it. Reads go
 * through proxy.query and are then narrowed by WhitelistFilter against the inherited userOrg
 * before the caller sees them.
 */
package com.ibm.crl.bc.hejia.sdk.Proxies;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.logistics.Order;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderProxy;
import com.ibm.crl.bc.hejia.sdk.logistics.OrderType;
import com.ibm.crl.bc.hejia.sdk.util.JSONUtility;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;
import com.ibm.crl.bc.hejia.sdk.util.WhitelistFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BcOrderProxy extends BaseProxy implements OrderProxy {

    public final static String ORDER_PROXY_BC_PATH_SUBMIT = "orderhandler/submitorder";
    public final static String ORDER_PROXY_BC_PATH_UPDATE = "orderhandler/updateorder";
    public final static String ORDER_PROXY_BC_PATH_CONFIRM = "orderhandler/confirmorder";
    public final static String ORDER_PROXY_BC_PATH_REJECT = "orderhandler/rejectorder";
    public final static String ORDER_PROXY_BC_PATH_DELETE = "orderhandler/deleteorder";
    public final static String ORDER_PROXY_BC_PATH_GET_ENTITIES = "orderhandler/getorders";
    public final static String ORDER_PROXY_BC_PATH_SET_COMPLETED = "orderhandler/setstatusascompleted";

    public BcOrderProxy(String userName) throws BlockchainException {
        super(userName);
    }

    public String submitOrder(String orderFormId, String contractId, String contractVersion,
            String deliveryStartTime, String deliveryEndTime, OrderType orderType, String deliveryType,
            String name, String description, Property[] properties, Goods[] goods, String address,
            String remarks, Attachment[] attachments) throws BlockchainException {

        String creationID = UUID.randomUUID().toString();
        // Goods must be non-empty: both null and a zero-length array fail with BAD_REQUEST,
        // whereas null properties and attachments just become empty arrays.
        if(goods == null || goods.length == 0)
            throw new BlockchainException(ErrorCode.BAD_REQUEST, "Goods cannot be empty in an Order");
        properties = properties == null ? new Property[0] : properties;
        attachments = attachments == null ? new Attachment[0] : attachments;
        // Unlike the financing calls, creationID goes last, after operator and time, making 17
        // positional arguments in all.
        String[] args = JSONUtility.toStringArray(orderFormId, contractId, contractVersion, deliveryStartTime,
                deliveryEndTime, orderType, deliveryType, name, description, properties, goods,
                address, remarks, attachments, this.userName, TimeConverter.getCurrentTimeInISOFormat(), creationID );
        proxy.invoke(certUser, ORDER_PROXY_BC_PATH_SUBMIT, args);

        return creationID;
    }

    public void updateOrder(String id, String orderFormId, String contractId, String contractVersion,
            String deliveryStartTime, String deliveryEndTime, String deliveryType, String name, String description,
            Property[] properties, Goods[] goods, String address, String remarks, Attachment[] attachments,
            String changeRemarks) throws BlockchainException  {
        throw new BlockchainException(ErrorCode.NOT_IMPLEMENTED, "not support for current SDK version");
    }

    public void confirmOrder(String id) throws BlockchainException  {
        // Confirm and delete send three plain strings without JSON conversion. Reject and
        // setStatusAsCompleted insert remarks as the second element.
        String[] args = {
                id,
                this.userName,
                TimeConverter.getCurrentTimeInISOFormat() };
        proxy.invoke(certUser, ORDER_PROXY_BC_PATH_CONFIRM, args);
    }

    public void rejectOrder(String id, String remarks) throws BlockchainException {
        String[] args = {
                id,
                remarks,
                this.userName,
                TimeConverter.getCurrentTimeInISOFormat() };
        proxy.invoke(certUser, ORDER_PROXY_BC_PATH_REJECT, args);
    }

    public void deleteOrder(String id) throws BlockchainException {
        String[] args = {
                id,
                this.userName,
                TimeConverter.getCurrentTimeInISOFormat() };
        proxy.invoke(certUser, ORDER_PROXY_BC_PATH_DELETE, args);
    }

    public List<Order> getOrders(String queryCondition) throws BlockchainException {
        List<Order> result = new ArrayList<>();
        // The query carries only the condition, with no operator or time. A null result leaves the
        // empty list created above, so callers get an empty list instead of null. Otherwise the
        // filtered list replaces it and may hold fewer orders than the query returned.
        Order[] orders = proxy.query(certUser, ORDER_PROXY_BC_PATH_GET_ENTITIES,
                new String[] { queryCondition }, new Order[0]);
        if(orders != null)
            result = WhitelistFilter.filterOrder(orders, userOrg);

        return result;
    }
    /**
     * Same four-element shape as rejectOrder, posted to the completion path.
     */
    public void setStatusAsCompleted(String id, String remarks) throws BlockchainException {
        String[] args = {
                id,
                remarks,
                this.userName,
                TimeConverter.getCurrentTimeInISOFormat() };
        proxy.invoke(certUser, ORDER_PROXY_BC_PATH_SET_COMPLETED, args);
    }
}
