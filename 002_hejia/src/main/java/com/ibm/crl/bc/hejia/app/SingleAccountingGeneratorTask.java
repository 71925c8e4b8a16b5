/*
 * Finds receiving records that have no single accounting application yet and submits one for each
 * through the SDK proxies. It logs the start time, each new id and the total. run catches every
 * Throwable, so a failing pass only logs, and the java.util.Timer thread that calls it is not
 * ended by an exception.
 */
package com.ibm.crl.bc.hejia.app;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecord;
import com.ibm.crl.bc.hejia.sdk.logistics.ReceivingRecordProxy;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class SingleAccountingGeneratorTask extends GeneratorTask {

    public static final String TASK_NAME = SingleAccountingGeneratorTask.class.getSimpleName();

    @Override
    public void run() {
        try {

            generateSingleAccountingApplication();

        } catch (Throwable e) {
            logger.error("Error occurs during task execution");
            logger.error(e);
        }

    }

    private void generateSingleAccountingApplication() throws BlockchainException {

        logger.info("Start generating SingleAccountingApplication @ ["+TimeConverter.getCurrentTimeInISOFormat()+"]");

        // Both proxies act as the ROBOT account. Records are read through one proxy and
        // applications are submitted through the other.
        ReceivingRecordProxy rrProxy = SdkFactory.getInstance().getReceivingRecordProxy(ROBOT);

        SingleAccountingApplicationProxy saaProxy = SdkFactory.getInstance().getSingleAccountingApplicationProxy(ROBOT);

        int i = 0;
        List<ReceivingRecord> records = getReceivingRecords(rrProxy);
        for (ReceivingRecord r : records) {
            // Each submission returns the id of the new application. That id is only logged here,
            // next to the record it came from.
            String id = saaProxy.submitSingleAccountingApplicationByReceivingRecord(r);
            logger.debug("generate ["+id+"] for ReceivingRecord ["+ r.getId() +"]");
            i++;
        }

        logger.info("Complete generating SingleAccountingApplication @ ["+ TimeConverter.getCurrentTimeInISOFormat() +"]");
        logger.info("["+i+"] SingleAccountingApplication generated in total");
    }


    private List<ReceivingRecord> getReceivingRecords(ReceivingRecordProxy rrProxy) throws BlockchainException {

        List<ReceivingRecord> result = new ArrayList<ReceivingRecord>();

        // Fetches records with the query string "{}". Only those whose application id is null,
        // empty or whitespace are kept, as judged by jsoup's StringUtil.isBlank.
        List<ReceivingRecord> records = rrProxy.getReceivingRecords("{}");

        for (ReceivingRecord r : records) {
            if (StringUtil.isBlank(r.getSingleAccountingApplicationId()))
                result.add(r);
        }

        return result;
    }

    /**
     * Runs a single pass directly, without a timer.
     */
    public static void main(String args[]) throws BlockchainException {
        SingleAccountingGeneratorTask task = new SingleAccountingGeneratorTask();
        task.run();
    }
}
