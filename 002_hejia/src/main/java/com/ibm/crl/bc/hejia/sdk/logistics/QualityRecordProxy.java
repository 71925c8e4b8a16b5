package com.ibm.crl.bc.hejia.sdk.logistics;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Property;

import java.io.Closeable;
import java.util.List;

/**
 * 质检信息
 */
public interface QualityRecordProxy extends Closeable {
    /**
     * 录入质检信息
     *
     * @param orderId 订单ID
     * @param qualityGrade 质量等级
     * @param inspector 质检员
     * @param inspectionSite 质检部门
     * @param reportNo 质检报告编号
     * @param conclusion 质检结论
     * @param inspectionCriteria 质检标准
     * @param inspectionMethod 质检方法
     * @param remark 备注
     * @param properties 属性
     * @param good 质检货品
     * @param inspectionTime 质检时间
     * @param inspectionStatus 质检状态
     * @param attachments 质检附件
     * @throws BlockchainException
     */
    String submitQualityRecord(String orderId, int qualityGrade, String inspector,
                               String inspectionSite, String reportNo, String conclusion,
                               String inspectionCriteria, String inspectionMethod, String remark, Property[] properties,Goods good,String inspectionTime,
                               int inspectionStatus, Attachment[] attachments) throws BlockchainException;

    /**
     * 修改质检信息
     *
     * @param id 质检信息ID
     * @param orderId 订单ID
     * @param inspector 质检员
     * @param inspectionSite 质检部门
     * @param reportNo 质检报告编号
     * @param conclusion 质检结论
     * @param inspectionCriteria 质检标准
     * @param inspectionMethod 质检方法
     * @param remark 备注
     * @param properties 属性
     * @param good 质检货品
     * @param inspectionTime 质检时间
     * @param inspectionStatus 质检状态
     * @param attachments 质检附件
     * @param updateBy 更新人备注
     * @throws {@link
     * BlockchainException} 可能抛出的异常
     */
    void updateQualityRecord(String id, String orderId, String inspector,
                             String inspectionSite, String reportNo, String conclusion,
                             String inspectionCriteria, String inspectionMethod, String remark, Property[] properties,Goods good,String inspectionTime,int inspectionStatus, Attachment[] attachments,
                             String updateBy) throws BlockchainException;

    /**
     * 获取质检信息列表
     *
     * @param orderId 订单id
     * @throws {@link BlockchainException} 可能抛出的异常
     */
    List<QualityRecord> getQualityRecords(String orderId) throws BlockchainException;
}
