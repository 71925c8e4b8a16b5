/*
 * Runs AccountingGeneratorApp end to end in a child JVM against a copy of the seed data, then
 * checks what it writes to disk. The seed tree is copied into a temporary folder and the app is
 * started there. The test polls for a pre-accounting file and then stops the process. It finally
 * reads the JSON files the mock persisted, checking that the seeded receiving record is linked to
 * exactly one new single accounting application, which in turn is included in exactly one
 * pre-accounting.
 */
package com.ibm.crl.bc.hejia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AccountingGeneratorApp as the README starts it: its own JVM, SDK_ENV=MOCK, SDK_PERSISTENT_LOCATION on a copy of
 * examples/hejia-seed. The pre-accounting serial number needs redis-server on 127.0.0.1:6379.
 */
public class AccountingGeneratorAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final ObjectMapper mapper = new ObjectMapper();
    private static final String SDK = "com.ibm.crl.bc.hejia.sdk.";

    /**
     * Lists the files the mock wrote for one entity, which sit in a folder named after the
     * entity's full class name; a folder that does not exist yet gives an empty array instead of
     * null.
     */
    private File[] files(File data, String entity) {
        File[] fs = new File(data, SDK + entity).listFiles();
        return fs == null ? new File[0] : fs;
    }

    @Test
    public void seededReceivingRecordBecomesApplicationThenPreAccounting() throws Exception {
        File data = tmp.getRoot();
        Path seed = Paths.get("../examples/hejia-seed");
        try (Stream<Path> s = Files.walk(seed)) {
            // A Stream is not Iterable, so its iterator method reference is cast to one for the
            // for-each loop; walk sits in try-with-resources so its directory handles are closed.
            for (Path p : (Iterable<Path>) s::iterator)
                if (Files.isRegularFile(p)) {
                    Path to = data.toPath().resolve(seed.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
        }
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), AccountingGeneratorApp.class.getName(), "0.2", "1");
        pb.environment().put("SDK_ENV", "MOCK");
        pb.environment().put("SDK_PERSISTENT_LOCATION", data.getPath());
        pb.redirectErrorStream(true).redirectOutput(new File(data, "app.log"));
        Process app = pb.start();
        try {
            // Polls every 200 ms, up to 150 times (about 30 seconds), and stops as soon as one
            // pre-accounting file appears.
            for (int i = 0; i < 150 && files(data, "accounting.PreAccounting").length == 0; i++)
                Thread.sleep(200);
            Thread.sleep(1000); // more ticks: nothing left to generate
        } finally {
            // Placed in finally so the child JVM is stopped even if the wait is interrupted;
            // waitFor makes sure it has exited before its files are read.
            app.destroy();
            app.waitFor();
        }
        File[] pas = files(data, "accounting.PreAccounting");
        assertEquals("pre-accountings (needs redis-server on 127.0.0.1:6379), log:\n"
                + new String(Files.readAllBytes(new File(data, "app.log").toPath())), 1, pas.length);
        File[] apps = files(data, "accounting.SingleAccountingApplication");
        assertEquals(1, apps.length);

        JsonNode application = mapper.readTree(apps[0]);
        JsonNode record = mapper.readTree(new File(data, SDK + "logistics.ReceivingRecord/RR-0001.json"));
        assertEquals(application.get("id").asText(), record.get("singleAccountingApplicationId").asText());
        assertEquals("RR-0001", application.get("bills").get(0).get("id").asText());
        assertEquals("buyer1", application.get("buyerId").asText());
        assertEquals("ALREADY_IN_PREACCOUNTING", application.get("status").asText());

        JsonNode pa = mapper.readTree(pas[0]);
        assertTrue(pa.toString(), pa.get("accountingSerialNumber").asText().matches("JS-\\d{8}-\\d{5,}"));
        assertEquals(application.get("id").asText(), pa.get("singleAccountingApplicationIds").get(0).asText());
        assertEquals(400.0, pa.get("totalAmount").get("amount").asDouble(), 0);
        assertEquals("OR-0001", pa.get("orderId").asText());
    }
}
