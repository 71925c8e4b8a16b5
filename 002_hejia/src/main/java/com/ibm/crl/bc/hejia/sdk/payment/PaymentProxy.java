/*
 * Declares the client operations for two linked payment flows, each of which may fail with
 * BlockchainException. A payment application carries the total contract amount, a percentage and
 * an upper limit. It can then be confirmed, rejected, withdrawn or changed, a change can itself be
 * rejected, and its earlier states come back from getPaymentApplicationHistory. A payment record
 * is entered either as cash, with both bank accounts and a transfer serial, or by a voucher ID,
 * and it carries PaymentSubRecord entries that spread its amount across applications.
 * computePaymentSubRecord builds those entries from a total and the candidate applications, so its
 * result feeds either submit method.
 */
package com.ibm.crl.bc.hejia.sdk.payment;

import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;

import java.io.Closeable;
import java.util.List;

/**
 * Extends Closeable, so a proxy should be closed when done, for example with try-with-resources;
 * close may throw IOException. The id returned by submitPaymentApplication is the one the other
 * application methods take.
 */
public interface PaymentProxy extends Closeable {

    /**
     * Submit a payment application, usually by customer, return application id
     */
    String submitPaymentApplication(String fromOrgId, PaymentReason reason, TradeContext[] relatedContexts,
                                    Currency totalContractAmount, Double pa1Percentage,
                                    Double pa1UpperLimit, String content)
            throws BlockchainException;

    /**
     * Get details of one payment application
     */
    PaymentApplication getPaymentApplicationById(String id)
            throws BlockchainException;

    /**
     * Get payment applications with status visible to this org
     */
    PaymentApplication[] getPaymentApplications(String sinceTime)
            throws BlockchainException;

    /**
     * Confirm a payment application, means a client confirm to pay specific amount of payment
     */
    void confirmPaymentApplication(String id, String content)
            throws BlockchainException;

    /**
     * Reject a payment application
     */
    void rejectPaymentApplication(String id, String reason)
            throws BlockchainException;

    /**
     * Withdraw a payment application
     */
    void withdrawPaymentApplication(String id, String reason)
            throws BlockchainException;

    /**
     * Change payment application rate
     */
    void changePaymentApplication(String id, Currency totalAmount, Double percentage, Double limit, String reason)
            throws BlockchainException;

    /**
     * Query payment application history
     */
    List<PaymentApplication> getPaymentApplicationHistory(String id)
            throws BlockchainException;

    /**
     * Reject change of a payment application
     */
    void rejectPaymentApplicationChange(String id, String reason)
            throws BlockchainException;

    /**
     * 录入指定付款方账户信息、收款方账户信息、银行转账流水号、币种、转账金额、实际流水ID的转账记录--由受款方进行录入
     */
    String submitCashPaymentRecord(String fromOrgId, BankAccountInfo payerInfo, BankAccountInfo payeeInfo,
                                   String bankTransferId, Currency currency, String transferRecordId,
                                   PaymentSubRecord[] subRecords,
                                   Attachment[] attachments, String remark)
            throws BlockchainException;

    /**
     * 录入记录前自动拆分（计算）该应收账款必须由哪些背景应收账款来抵消
     */
    PaymentSubRecord[] computePaymentSubRecord(Currency totalAmount, PaymentApplication[] allApplications)
            throws BlockchainException;

    /**
     * 通过凭证录入付款记录--由受款方录入，只需要提交存在区块链的信息ID
     */
    String submitVoucherPaymentRecord(String fromOrgId, String paymentVoucherId,
                                      Currency currency, String transferRecordId,
                                      PaymentSubRecord[] subRecords,
                                      Attachment[] attachments, String remark)
            throws BlockchainException;

    /**
     * 确认指定的付款记录--有交易环境的付款方进行确认
     */
    void confirmPaymentRecord(String paymentRecordId, String remark)
            throws BlockchainException;

    /**
     * 拒绝指定的付款记录
     */
    void rejectPaymentRecord(String paymentRecordId, String remark)
            throws BlockchainException;

    /**
     * 删除指定的付款记录--收款方录入付款记录后没有付款方操作的情况下或付款方操作“拒收”的情况下，收款方可以删除
     */
    void deletePaymentRecord(String paymentRecordId, String remark)
            throws BlockchainException;

    /**
     * 参考现金流水录入，查询指定ID的付款记录的详细情况
     */
    PaymentRecord getPaymentRecordById(String paymentRecordId)
            throws BlockchainException;

    /**
     * 查询与此供应商关联的所有付款记录
     */
    PaymentRecord[] getPaymentRecords(String fromOrgId)
            throws BlockchainException;

}
