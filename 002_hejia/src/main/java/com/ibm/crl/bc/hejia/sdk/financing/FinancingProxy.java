package com.ibm.crl.bc.hejia.sdk.financing;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TransferRecord;

import java.io.Closeable;

/**
 * Extends Closeable, so an implementation should be closed, for example in try-with-resources.
 * close() may throw IOException in addition to the BlockchainException every call declares.
 */
public interface FinancingProxy extends Closeable {
    /**
     * 融资申请相关接口
     */

    /**
     * 创建
     * @param orgId              操作发起方的组织ID
     * @param tradeContext       融资申请携带的交易上下文
     * @param tradeContractId    融资申请携带的交易合同ID（可能没有）
     * @param financingType      融资类型
     * @param financingAmount    融资（信用）额度
     * @param fee                融资收费
     * @param loanAmount         贷款金额
     * @param description        融资申请描述
     * @param financingRate      融资利率
     * @param overdueRate        逾期利率
     * @param lendingDate        放款日期
     * @param repaymentDate      还款日期
     * @param prepaymentAllowed  是否允许提前还款
     * @param repaymentMethod    还款方式
     * @param attachments        融资申请的附件列表
     * @param properties         融资申请的property列表
     * @param applicationTime    融资申请时间
     * @param remarks            融资申请的备注有其他信息
     * @return 融资申请ID
     * @throws BlockchainException
     */

    String createRequest(String orgId,
                         TradeContext[] tradeContext,
                         String tradeContractId,
                         String financingType,
                         Currency financingAmount,
                         Currency fee,
                         Currency loanAmount,
                         String description,
                         Double financingRate,
                         Double overdueRate,
                         String lendingDate,
                         String repaymentDate,
                         Boolean prepaymentAllowed,
                         RepaymentMethod repaymentMethod,
                         Attachment[] attachments,
                         Property[] properties,
                         String applicationTime,
                         String remarks) throws BlockchainException;

    /**
     * 确认融资申请信息
     * @param orgId             融资申请确认方的组织id
     * @param requestId         融资申请id
     * @throws BlockchainException
     */
    void confirmRequest(String orgId, String requestId) throws BlockchainException;

   /**
     * 拒绝融资申请信息
     * @param orgId             融资申请确认方的组织id
     * @param requestId         融资申请id
     * @throws BlockchainException
     */
    void rejectRequest(String orgId, String requestId) throws BlockchainException;

    /**
     * 发布融资申请，自治公开
     * @param orgId    融资申请确认方的组织id
     * @param requestId 融资申请id
     * @throws BlockchainException
     */
    void discloseRequest(String orgId, String requestId) throws BlockchainException;

    /**
     * 融资方关闭申请请求
     * @param orgId    融资申请确认方的组织id
     * @param requestId 融资申请id
     * @throws BlockchainException
     */
    void closeRequest(String orgId, String requestId) throws BlockchainException;

    /**
     * 取消融资申请
     * @param orgId    融资申请确认方的组织id
     * @param requestId 融资申请id
     * @throws BlockchainException
     */
    void cancelRequest(String orgId, String requestId) throws BlockchainException;

    /**
     * 根据融资申请ID获取融资申请对象
     * @param requestId 融资申请id
     * @return 融资申请对象
     * @throws BlockchainException
     */
    FinancingRequest getRequestById(String requestId) throws BlockchainException;

    /**
     * 根据组织结构id，获取融资申请清单对象
     * @param orgId 组织id
     * @return 融资申请清单对象
     * @throws BlockchainException
     */
    FinancingRequest[] getRequests(String orgId) throws BlockchainException;

    /**
     * 融资意向相关接口
     */

    /**
     * 提交融资意向
     * @param requestId         融资申请ID
     * @param financeOrgId      融资意向提交方ID
     * @param financingAmount   融资（信用）额度
     * @param fee               融资收费
     * @param financingRate     融资利率
     * @param overdueRate       逾期利率
     * @param lendingDate       放款日期
     * @param repaymentDate     还款日期
     * @param prepaymentAllowed 是否允许提前还款
     * @param repaymentMethod   还款方式
     * @param repaymentPlan     自定义的还款计划
     * @param remarks           融资申请的备注有其他信息
     * @param properties        融资意向的property列表
     * @return  融资意向ID
     * @throws BlockchainException
     */
    String createIntention(String requestId,
                           String financeOrgId,
                           Currency financingAmount,
                           Currency fee,
                           Double financingRate,
                           Double overdueRate,
                           String lendingDate,
                           String repaymentDate,
                           Boolean prepaymentAllowed,
                           RepaymentMethod repaymentMethod,
                           String repaymentPlan,
                           String remarks,
                           Property[] properties) throws BlockchainException;

    /**
     * 取消融资意向接口
     * @param orgId 融资方ID
     * @param intentionId 融资意向ID
     * @throws BlockchainException
     */
    void cancelIntention(String orgId, String intentionId) throws BlockchainException;

    /**
     * 更新融资意向接口
     * @param intentionId       融资意向ID
     * @param financeOrgId      融资意向提交方ID
     * @param financingAmount   融资（信用）额度
     * @param fee               融资收费
     * @param financingRate     融资利率
     * @param overdueRate       逾期利率
     * @param lendingDate       放款日期
     * @param repaymentDate     还款日期
     * @param prepaymentAllowed 是否允许提前还款
     * @param repaymentMethod   还款方式
     * @param repaymentPlan     自定义的还款计划
     * @param remarks           融资申请的备注有其他信息
     * @param properties        融资意向的property列表
     * @throws BlockchainException
     */
    void updateIntention(String intentionId,
                         String financeOrgId,
                         Currency financingAmount,
                         Currency fee,
                         Double financingRate,
                         Double overdueRate,
                         String lendingDate,
                         String repaymentDate,
                         Boolean prepaymentAllowed,
                         RepaymentMethod repaymentMethod,
                         String repaymentPlan,
                         String remarks,
                         Property[] properties) throws BlockchainException;


    /**
     * 根据融资意向ID获取融资意向对象（中心端接口）
     * @param intentionId 融资意向ID
     * @return 融资意向对象
     * @throws BlockchainException
     */
    FinancingIntention getIntentionById(String intentionId) throws BlockchainException;

    /**
     * 通过融资意向提交方ID获取提交意向列表（融资方端接口）
     * @param orgId     融资意向提交方ID
     * @return 融资意向列表
     * @throws BlockchainException
     */
    FinancingIntention[] getIntentions(String orgId) throws BlockchainException;

    /**
     * 获取指定融资申请下收到的融资意向（中心端接口）
     * @param requestId 融资申请ID
     * @return 融资意向列表
     * @throws BlockchainException
     */
    FinancingIntention[] getIntentionsByFinRequest(String requestId) throws BlockchainException;

    /**
     * 选择融资意向（中心端接口）
     * @param requestId 融资申请ID
     * @param intentionId 融资意向ID
     * @throws BlockchainException
     */
    void selectIntention(String requestId, String intentionId) throws BlockchainException;

    /**
     * 取消选择融资意向（中心端接口）
     * @param requestId     融资申请ID
     * @param intentionId   融资意向ID
     * @throws BlockchainException
     */
    void unselectIntention(String requestId, String intentionId) throws BlockchainException;

    /**
     * 融资合同相关接口
     */

    /**
     * 创建融资合同（中心端接口）
     * @param contractId   融资合同ID
     * @param serial       融资合同的自定义序列号，如果存在的话；
     * @param type         融资类型；
     * @param name         融资合同名称；
     * @param description  融资合同描述；
     * @param applicantOrgId 融资申请人orgID
     * @param tradeContext   融资申请携带的交易上下文；
     * @param tradeContractId 融资申请携带的交易合同ID；
     * @param terms         融资条款；
     * @param intention     融资意向
     * @param financingAmount  融资（信用）额度；
     * @param fee            融资收费
     * @param financingRate   融资利率；
     * @param overdueRate     逾期利率
     * @param lendingDate     放款日期
     * @param repaymentDate   还款日期
     * @param prepaymentAllowed  是否允许提前还款
     * @param repaymentMethod    还款方式
     * @param repaymentPlan      自定义的还款计划，如果存在的话；
     * @param attachments        融资合同的附件列表;
     * @param applicationTime    融资申请的记录时间；
     * @param effectiveTime      融资合同的生效时间；
     * @param properties         融资合同的Property List;
     * @return 融资合同ID
     * @throws BlockchainException
     */
    String createContract(String contractId,
                        String serial,
                        String type,
                        String name,
                        String description,
                        String applicantOrgId,
                        TradeContext[] tradeContext,
                        String tradeContractId,
                        FinancingTerm[] terms,
                        String intention,
                        Currency financingAmount,
                        Currency fee,
                        Double financingRate,
                        Double overdueRate,
                        String lendingDate,
                        String repaymentDate,
                        Boolean prepaymentAllowed,
                        RepaymentMethod repaymentMethod,
                        String repaymentPlan,
                        Attachment[] attachments,
                        String applicationTime,
                        String effectiveTime,
                        Property[] properties) throws BlockchainException;

    /**
     * 确认融资合同
     * @param contractId    融资合同ID
     * @param orgId         合同参与方ID
     * @throws BlockchainException
     */
    void confirmContract(String contractId, String orgId) throws BlockchainException;

    /**
     * 拒绝融资合同
     * @param contractId    融资合同ID
     * @param orgId         合同参与方ID
     * @throws BlockchainException
     */
    void rejectContract(String contractId, String orgId) throws BlockchainException;

    /**
     * 更新融资合同参与方信息
     * @param contractId    融资合同ID
     * @param orgId         待更新的合同参与方ID
     * @param bankAccountInfo  待更新的合同参与方收/还款账户信息
     * @throws BlockchainException
     */
    void updateContractParticipant(String contractId, String orgId, BankAccountInfo bankAccountInfo) throws BlockchainException;

    /**
     * 根据合同ID查询某一具体融资合同
     * @param contractId    融资合同ID
     * @return FinancingContract   融资合同对象
     * @throws BlockchainException
     */
    FinancingContract getContractById(String contractId) throws BlockchainException;

    /**
     * 根据合同参与方ID查询融资合同列表
     * @param orgId         合同参与方ID
     * @return FinancingContract[]  融资合同对象列表
     * @throws BlockchainException
     */
    FinancingContract[] getContracts(String orgId) throws BlockchainException;

    /**
     * 融资合同执行状态查询
     * @param contractId     融资合同ID
     * @return FinancingExecution  融资合同执行状态对象
     * @throws BlockchainException
     */
    FinancingExecution getExecutionByContractID(String contractId) throws BlockchainException;

    /**
     * 查询融资合同执行状态列表
     * @param orgId     合同参与方ID
     * @return FinancingExecution[]   融资合同执行状态对象列表
     * @throws BlockchainException
     */
    FinancingExecution[] getExecutions(String orgId) throws BlockchainException;

    /**
     * 终止剩余未归还贷款的还款流程
     * @param contractId    融资合同ID
     * @param orgId         借款人ID
     * @throws BlockchainException
     */
    void terminateRepayment(String contractId, String orgId) throws BlockchainException;

    /**
     * 创建放款记录
     * @param contractId    融资合同ID
     * @param orgId         放款人ID
     * @param amount        创建的放款金额
     * @param remarks       放款事件备注
     * @return  借款记录ID
     * @throws BlockchainException
     */
    String createLoanRecord(String contractId, String orgId, Currency amount, String payerOrgId, String payeeOrgId, BankAccountInfo payerBankAccountInfo,String payeeName, BankAccountInfo payeeBankAccountInfo, Attachment[] attachments,String remarks) throws BlockchainException;

    /**
     * 确认放款记录
     * @param orgId         确认人ID，即借款人
     * @param loanRecordId  借款记录ID
     * @throws BlockchainException
     */
    void confirmLoanRecord(String orgId, String loanRecordId) throws BlockchainException;

    /**
     * 获得融资合同的放款记录
     * @param contractId    融资合同ID
     * @return  该融资合同的放款记录列表
     * @throws BlockchainException
     */
    TransferRecord[] getLoanRecords(String contractId) throws BlockchainException;

    /**
     * 创建还款记录
     * @param contractId    融资合同ID
     * @param amount        创建的还款金额
     * @param remarks       还款事件备注
     * @return  还款记录ID
     * @throws BlockchainException
     */
    String createRepaymentRecord(String contractId, String orgId, Currency amount, String payeeOrgId, String payerOrgId, BankAccountInfo payeeBankAccountInfo,String payerName, BankAccountInfo payerBankAccountInfo,Attachment[] attachments,String remarks) throws BlockchainException;

    /**
     * 创建还款转账记录
     * @param contractId    融资合同ID
     * @param amount        创建的还款金额
     * @param remarks       还款事件备注
     * @return  还款记录ID
     * @throws BlockchainException
     */
    String createRepaymentTransfer(String contractId, Currency amount, String payeeOrgId, BankAccountInfo payeeBankAccountInfo, String remarks) throws BlockchainException;

    /**
     * 确认还款记录
     * @param orgId             确认人ID，即放款人
     * @param repaymentRecordId 还款记录ID
     * @throws BlockchainException
     */
    void confirmRepaymentRecord(String orgId, String repaymentRecordId) throws BlockchainException;

    /**
     * 查询融资合同的所有还款记录
     * @param contractId    融资合同ID
     * @return  还款记录列表
     * @throws BlockchainException
     */
    TransferRecord[] getRepaymentRecords(String contractId) throws BlockchainException;


}
