package com.ibm.crl.bc.hejia.sdk.logistics;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

/**
 * Extends Closeable, so close an implementation when done, for example with try-with-resources.
 * Every call declares BlockchainException. ORDER_PARTICIPANTS_SEPERATOR is a comma. When several
 * participants are joined with it, a name that itself contains a comma cannot be told apart from
 * two names. submitOrder takes the order type as OrderType, while updateOrder takes it as a
 * String. getOrders accepts either the buyer or the seller as participant.
 */
public interface OrderProxy extends Closeable {

    /**
     * 订单参与者之间的分隔符
     */
    String ORDER_PARTICIPANTS_SEPERATOR = ",";

    /**
     * 创建订单
     *
     * @param orderNo         订单编号
     * @param buyer           采购方
     * @param seller          供货方
     * @param contactPerson   联系人
     * @param contactPhone    联系方式
     * @param type            订单类型
     * @param deliveryDate    交货日期
     * @param deliveryAddress 交货地址
     * @param remark          备注
     * @param properties      属性
     * @param goods           商品明细
     * @param senderName      发货人
     * @param senderPhone     发货人电话
     * @param attachments     附件
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    String submitOrder(String orderNo, String buyer, String seller, String contactPerson, String contactPhone,
                       OrderType type, String deliveryDate, String deliveryAddress, String remark, Property[] properties,
                       Goods[] goods, String senderName, String senderPhone, Attachment[] attachments) throws BlockchainException;

    /**
     * 更新订单
     *
     * @param id              订单id
     * @param buyer           采购方
     * @param seller          供货方
     * @param contactPerson   联系人
     * @param contactPhone    联系方式
     * @param type            订单类型
     * @param deliveryDate    交货日期
     * @param deliveryAddress 交货地址
     * @param remark          备注
     * @param properties      属性
     * @param goods           商品明细
     * @param senderName      发货人
     * @param senderPhone     发货人电话
     * @param attachments     附件
     * @param updatedBy       更新人备注
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void updateOrder(String id, String buyer, String seller, String contactPerson, String contactPhone,
                     String type, String deliveryDate, String deliveryAddress, String remark, Property[] properties,
                     Goods[] goods, String senderName, String senderPhone, Attachment[] attachments, String updatedBy) throws BlockchainException;

    /**
     * 业务系统确认订单
     *
     * @param orderId 订单ID
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void confirmOrder(String orderId) throws BlockchainException;

    /**
     * 业务系统取消订单
     *
     * @param orderId
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void rejectOrder(String orderId, String rejectingReason) throws BlockchainException;

    /**
     * @param orderId
     * @param deliveryCode
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void setStatusAsCompleted(String orderId, String deliveryCode) throws BlockchainException;


    /**
     * @param orderId 订单ID
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void deleteOrder(String orderId) throws BlockchainException;

    /**
     * @param participant 参与者，可以是供货方，也可以是采购方
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    List<Order> getOrders(String participant) throws BlockchainException;
}
