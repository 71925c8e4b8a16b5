package com.ibm.crl.bc.hejia.sdk.logistics;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

/**
 * Extends Closeable, so an implementation may hold resources and should be closed when done, for
 * example with try-with-resources. Every call declares BlockchainException, which callers must
 * handle. The update call takes the same fields as submit, plus the record id first and updatedBy
 * last, so a field added to one usually belongs in the other. Here status is a plain String, not
 * an enum.
 */
public interface LogisticsRecordProxy extends Closeable {
    /**
     * 录入物流信息
     *
     * @param orderId 订单ID
     * @param sendingSite 发货地点
     * @param sendingContact 发货地点联系人
     * @param deliverySite 交货地点
     * @param receiver 接货联系人
     * @param precedenceType 运输方式
     * @param transportData 业务维护清单
     * @param vehicleNo 车牌号
     * @param driverName 司机
     * @param driverPhone 司机电话
     * @param sendingDate 发货日期
     * @param receivingDate 收货日期
     * @param status 物流状态
     * @param properties 属性
     * @param goods 货品清单
     * @param remark 备注
     * @param attachments 附件
     * @throws BlockchainException
     */
    String submitLogisticsRecord(String orderId, String sendingSite, String sendingContact,
                               String deliverySite, String receiver, LogisticsRecord.PrecedenceType precedenceType,
                               String transportData, String vehicleNo, String driverName, String driverPhone,
                               String sendingDate, String receivingDate, String status,
                               Property[] properties,Goods[] goods, String remark, Attachment[] attachments) throws BlockchainException;

    /**
     * 修改物流信息
     *
     * @param id 物流信息ID
     * @param orderId 订单ID
     * @param sendingSite 发货地点
     * @param sendingContact 发货地点联系人
     * @param deliverySite 交货地点
     * @param receiver 接货联系人
     * @param precedenceType 运输方式
     * @param transportData 业务维护清单
     * @param vehicleNo 车牌号
     * @param driverName 司机
     * @param driverPhone 司机电话
     * @param sendingDate 发货日期
     * @param receivingDate 收货日期
     * @param status 物流状态
     * @param properties 属性
     * @param goods 货品清单
     * @param remark 备注
     * @param attachments 附件
     * @param updatedBy 更新人
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    void updateLogisticsRecord(String id, String orderId, String sendingSite, String sendingContact,
                               String deliverySite, String receiver, LogisticsRecord.PrecedenceType precedenceType,
                               String transportData, String vehicleNo, String driverName, String driverPhone,
                               String sendingDate, String receivingDate, String status,
                               Property[] properties,Goods[] goods, String remark, Attachment[] attachments, String updatedBy) throws BlockchainException;

    /**
     * 获取物流信息列表
     *
     * @param orderId 订单id
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    List<LogisticsRecord> getLogisticsRecords(String orderId) throws BlockchainException;
}
