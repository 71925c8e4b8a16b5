package com.ibm.crl.bc.hejia.sdk.logistics;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

/**
 * 收货信息
 */
public interface ReceivingRecordProxy extends Closeable {
    /**
     * 录入收货信息
     *
     * @param orderId 订单ID
     * @param receiver 收货人员
     * @param receivingSite 收货地点
     * @param receivingDate 收货日期
     * @param receiverPhone 收货人员电话
     * @param deliveryRecordId 发货单ID
     * @param remark 备注
     * @param receipts 收货回执单号
     * @param properties 属性
     * @param goods 货品清单
     * @param amount 金额
     * @param amountRemark 金额备注
     * @param attachments 附件
     * @throws BlockchainException
     */
    String submitReceivingRecord(String orderId, String receiver, String receivingSite,
                                 String receivingDate, String receiverPhone, String deliveryRecordId, String remark,
                                 String[] receipts, Property[] properties, Goods[] goods, Currency amount,
                                 String amountRemark, Attachment[] attachments) throws BlockchainException;

    /**
     * 修改收货信息
     *
     * @param id 收货信息ID
     * @param orderId 订单ID
     * @param receiver 收货人员
     * @param receivingSite 收货地点
     * @param receivingDate 收货日期
     * @param receiverPhone 收货人员电话
     * @param deliveryRecordId 发货单ID
     * @param sendingSite 发货地点
     * @param sendingDate 发货日期
     * @param remark 备注
     * @param receipts 收货回执单号
     * @param properties 属性
     * @param goods 货品清单
     * @param amount 金额
     * @param amountRemark 金额备注
     * @param status 单据状态
     * @param attachments 附件
     * @param updateBy 更新人备注
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void updateReceivingRecord(String id, String orderId, String receiver, String receivingSite,
                               String receivingDate, String receiverPhone, String deliveryRecordId,
                               String sendingSite, String sendingDate, String remark,
                               String[] receipts, Property[] properties, Goods[] goods, Currency amount,
                               String amountRemark, DocStatus status, Attachment[] attachments,
                               String updateBy) throws BlockchainException;

    /**
     * 获取收货信息列表
     *
     * @param orderId 订单id
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    List<ReceivingRecord> getReceivingRecords(String orderId) throws BlockchainException;
}
