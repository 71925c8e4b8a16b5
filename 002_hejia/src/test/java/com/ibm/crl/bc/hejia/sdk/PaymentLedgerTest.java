/*
 * Tests payment applications and cash payment records through per-user payment proxies. Each test
 * acts as the admin users of orgs that org() registers, and checks who may confirm, reject or
 * delete, and which errors come back. It also checks that MapBasedEntityStorage data outlives the
 * JVM. For that, restart() runs main in child JVMs with SDK_ENV=MOCK and SDK_PERSISTENT_LOCATION
 * set to one temporary folder, first in a writing mode and then in a reading mode. The second run
 * can see the first run's data only through that folder.
 */
package com.ibm.crl.bc.hejia.sdk;

import static com.ibm.crl.bc.hejia.sdk.Ledger.*;
import static org.junit.Assert.assertEquals;

import com.ibm.crl.bc.hejia.sdk.common.BankAccountInfo;
import com.ibm.crl.bc.hejia.sdk.common.BlockchainException;
import com.ibm.crl.bc.hejia.sdk.common.DocStatus;
import com.ibm.crl.bc.hejia.sdk.common.ErrorCode;
import com.ibm.crl.bc.hejia.sdk.common.TradeContext;
import com.ibm.crl.bc.hejia.sdk.common.TradeContextType;
import com.ibm.crl.bc.hejia.sdk.common.util.MapBasedEntityStorage;
import com.ibm.crl.bc.hejia.sdk.contract.TradeContract;
import com.ibm.crl.bc.hejia.sdk.financing.FinancingExecution;
import com.ibm.crl.bc.hejia.sdk.payment.CashPaymentRecord;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentProxy;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentReason;
import com.ibm.crl.bc.hejia.sdk.payment.PaymentType;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaymentLedgerTest {
    /**
     * A fresh folder for each test, so a restart test starts with nothing stored and its two child
     * JVMs share only this folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Registers an org; its admin user belongs to it. */
    static String[] org(String name) {
        // The same admin string is passed to register and returned at index 1, so callers can open
        // proxies as that user. Index 0 holds the org id.
        String admin = name + "-" + uid();
        String orgId = sdk().getOrganizationProxy("admin").register(name, "T-1", 1, null, null, null, admin, null)
                .getOrgId();
        return new String[] { orgId, admin };
    }

    @Test
    public void applicationsAndCashRecords() {
        // Index 0 is the org id and index 1 is the admin user that the proxies act as.
        String[] buyer = org("buyer"), seller = org("seller");
        String contractId = confirmedContract(buyer[0], seller[0]);
        PaymentProxy byBuyer = sdk().getPaymentProxy(buyer[1]);
        PaymentProxy bySeller = sdk().getPaymentProxy(seller[1]);
        // A single trading-contract context whose amount equals the 100 applied for below.
        TradeContext[] ctx = { new TradeContext(TradeContextType.TRADING_CONTRACT, contractId).setAmount(rmb(100)) };
        String paId = byBuyer.submitPaymentApplication(contractId, PaymentReason.PRE_ACCOUNTING, ctx, rmb(100), 1.0,
                0.0, "pay please");
        // The buyer submits, so the seller org is expected as the confirmer.
        assertEquals(seller[0], byBuyer.getPaymentApplicationById(paId).getAgreement().getConfirmerId());
        bySeller.confirmPaymentApplication(paId, "ok");
        // Index 0 is the only application submitted against this contract in this test.
        assertEquals(DocStatus.CONFIRMED, byBuyer.getPaymentApplications("{\"contractId\":\"" + contractId + "\"}")[0]
                .getAgreement().getStatus());
        // Once the application is confirmed, a later reject by the same confirmer must fail with
        // CONFILICT.
        assertFails(ErrorCode.CONFILICT, () -> bySeller.rejectPaymentApplication(paId, "late"));

        // The same account is passed as both the paying and the receiving account.
        BankAccountInfo bank = new BankAccountInfo("buyer", "622", "bank", "B1");
        String recordId = byBuyer.submitCashPaymentRecord("TX-1", bank, bank, contractId, rmb(100),
                "2017-03-01T00:00:00Z", null, null, "paid");
        assertEquals(PaymentType.CASH, bySeller.getPaymentRecordById(recordId).getPaymentType());
        // only the contract's second participant confirms a payment record
        assertFails(ErrorCode.UNAUTHORIZED, () -> byBuyer.confirmPaymentRecord(recordId, "self"));
        bySeller.confirmPaymentRecord(recordId, "received");
        assertEquals(DocStatus.CONFIRMED, byBuyer.getPaymentRecords("{\"id\":\"" + recordId + "\"}")[0].getAgreement()
                .getStatus());
        // Once the record is confirmed, deleting it must fail.
        assertFails(ErrorCode.BAD_REQUEST, () -> byBuyer.deletePaymentRecord(recordId, "too late"));
        // A fresh uid() names no contract, so the application is refused.
        assertFails(ErrorCode.BAD_REQUEST, () -> byBuyer.submitPaymentApplication(uid(), PaymentReason.PRE_ACCOUNTING,
                ctx, rmb(1), 1.0, 0.0, "no contract"));
    }

    /** Runs main below in a fresh JVM over the data folder and returns the last line it printed. */
    static String restart(File data, String... args) throws Exception {
        // Uses the running JVM's java executable and classpath, with this class as the main class,
        // so the child runs main below.
        List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java")
                .toString(), "-cp", System.getProperty("java.class.path"), PaymentLedgerTest.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // stderr is inherited so that child failures show in the test output, while stdout is
        // captured as the result.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT);
        pb.environment().put("SDK_ENV", "MOCK");
        pb.environment().put("SDK_PERSISTENT_LOCATION", data.getPath());
        Process p = pb.start();
        // All of stdout is read before waitFor so that the child cannot block on a full pipe. If
        // the child prints nothing, split yields one empty string, and "" is returned.
        String[] out = new String(p.getInputStream().readAllBytes(), "UTF-8").trim().split("\n");
        p.waitFor();
        return out[out.length - 1];
    }

    /**
     * Without arguments saves a cash payment record and prints its id; with an id prints that record's serial.
     * With "storage" (and "save") stores two versions of a contract under their uuids and an execution under
     * its financing contract id, as the mock proxies do, and prints what those keys hold.
     */
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("storage")) {
            MapBasedEntityStorage<TradeContract> contracts = MapBasedEntityStorage.createInstance(TradeContract.class);
            MapBasedEntityStorage<FinancingExecution> executions = MapBasedEntityStorage
                    .createInstance(FinancingExecution.class);
            // Only a run with a second argument writes, so a reading run sees what an earlier JVM
            // left in the folder.
            if (args.length > 1) {
                // Both versions share the id c1 but go under the distinct keys u1 and u2, so the
                // read expects 0.1.0 and 0.2.0 side by side.
                contracts.put("u1", new TradeContract().setId("c1").setUuid("u1").setVersion("0.1.0"));
                contracts.put("u2", new TradeContract().setId("c1").setUuid("u2").setVersion("0.2.0"));
                executions.put("fc1", new FinancingExecution().setFinancingContractId("fc1"));
            }
            // One line, for example "0.1.0 0.2.0 fc1", which restart returns as the last line.
            System.out.println(contracts.get("u1").getVersion() + " " + contracts.get("u2").getVersion() + " "
                    + executions.get("fc1").getFinancingContractId());
            return;
        }
        // Every run registers a new payer org, so in the reading run the lookup goes through a
        // different user than the one that wrote the record.
        String[] payer = org("payer");
        PaymentProxy payments = sdk().getPaymentProxy(payer[1]);
        BankAccountInfo bank = new BankAccountInfo("payer", "622", "bank", "B1");
        // With an id argument, the record is cast to CashPaymentRecord and its serial (TX-1) is
        // printed; otherwise a new record is submitted and its id printed.
        System.out.println(args.length > 0
                ? ((CashPaymentRecord) payments.getPaymentRecordById(args[0])).getBankTransferSerial()
                : payments.submitCashPaymentRecord("TX-1", bank, bank, confirmedContract(payer[0], uid()), rmb(100),
                        "2017-03-01T00:00:00Z", null, null, "paid"));
    }

    @Test
    public void storageSkipsStaticFields() {
        // a class with a static serialVersionUID and no getter for it can still be stored
        MapBasedEntityStorage.createInstance(BlockchainException.class);
    }

    @Test
    public void cashRecordSurvivesRestart() throws Exception {
        // The first child prints the new record id, and the second child, in a new JVM, must read
        // TX-1 back from disk.
        String recordId = restart(tmp.getRoot());
        assertEquals("TX-1", restart(tmp.getRoot(), recordId));
    }

    @Test
    public void contractVersionsAndExecutionsSurviveRestart() throws Exception {
        restart(tmp.getRoot(), "storage", "save");
        assertEquals("0.1.0 0.2.0 fc1", restart(tmp.getRoot(), "storage"));
    }
}
