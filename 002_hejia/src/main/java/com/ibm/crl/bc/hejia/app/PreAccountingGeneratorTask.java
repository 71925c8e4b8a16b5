/*
 * Builds pre-accounting records from single accounting applications that are not yet part of one.
 * The generator fetches the applications through the SDK proxy as ROBOT and keeps those with
 * status NOT_IN_PREACCOUNTING. It groups them by contract, order and accounting type, then submits
 * one pre-accounting per group with the summed amount, the merged goods and the member IDs. Any
 * failure is logged and not rethrown.
 */
package com.ibm.crl.bc.hejia.app;

import com.ibm.crl.bc.hejia.sdk.SdkFactory;
import com.ibm.crl.bc.hejia.sdk.accounting.PreAccountingProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplication;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationProxy;
import com.ibm.crl.bc.hejia.sdk.accounting.SingleAccountingApplicationStatus;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.util.TimeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreAccountingGeneratorTask extends GeneratorTask {

    public static final String TASK_NAME = PreAccountingGeneratorTask.class.getSimpleName();

    public PreAccountingGeneratorTask(Object param) {
        super();
    }

    @Override
    public void run() {
        try {

            generatePreAccounting();

        } catch (Throwable e) {
            logger.error("Error occurs during task execution");
            logger.error(e);
        }

    }

    private void generatePreAccounting() throws BlockchainException {

        logger.info("Start generating PreAccounting @ ["+TimeConverter.getCurrentTimeInISOFormat()+"]");

        SingleAccountingApplicationProxy saaProxy = SdkFactory.getInstance().getSingleAccountingApplicationProxy(ROBOT);

        PreAccountingProxy paProxy = SdkFactory.getInstance().getPreAccountingProxy(ROBOT);

        // one pre-accounting per contract, order and accounting type
        Map<String, List<SingleAccountingApplication>> groups = new LinkedHashMap<String, List<SingleAccountingApplication>>();
        // The LinkedHashMap keeps groups in first-seen order, so submissions follow the order in
        // which the proxy returned the applications.
        for (SingleAccountingApplication a : saaProxy.getSingleAccountingApplications("{}")) {
            if (a.getStatus() == SingleAccountingApplicationStatus.NOT_IN_PREACCOUNTING)
                groups.computeIfAbsent(a.getContractId() + "/" + a.getOrderId() + "/" + a.getAccountingType(),
                        k -> new ArrayList<SingleAccountingApplication>()).add(a);
        }

        int i = 0;
        for (List<SingleAccountingApplication> apps : groups.values()) {
            // Each group list has at least one entry, because computeIfAbsent creates it during
            // the add. The first entry supplies contract, type, order, buyer, seller and currency
            // for the whole group.
            SingleAccountingApplication first = apps.get(0);
            double total = 0;
            List<Goods> goods = new ArrayList<Goods>();
            String[] ids = new String[apps.size()];
            for (int j = 0; j < ids.length; j++) {
                // Amounts are summed as doubles: 100.0 and 50.5 in one group give 150.5 in the
                // first entry's currency type.
                total += apps.get(j).getAmount().getAmount();
                if (apps.get(j).getGoods() != null)
                    goods.addAll(Arrays.asList(apps.get(j).getGoods()));
                ids[j] = apps.get(j).getId();
            }
            // A fresh serial number is requested for each group, and the last two arguments are
            // passed as null.
            String id = paProxy.submitPreAccounting(paProxy.generateAccountingSerialNumber(), first.getContractId(),
                    first.getAccountingType(), new Currency(total, first.getAmount().getCurrencyType()),
                    first.getOrderId(), first.getBuyerId(), first.getSellerId(), goods.toArray(new Goods[0]),
                    ids, null, null);
            logger.debug("generate ["+id+"] for SingleAccountingApplications "+Arrays.toString(ids));
            i++;
        }

        logger.info("Complete generating PreAccounting @ ["+ TimeConverter.getCurrentTimeInISOFormat() +"]");
        logger.info("["+i+"] PreAccounting generated in total");
    }
}
