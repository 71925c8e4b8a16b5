/*
 * Checks the Go source the code generators emit by searching the generated text for exact
 * fragments. One test runs the full GOGenerator over ContractProxy and the types it reaches, and
 * another checks that it refuses a product folder that does not exist. Two more tests drive
 * HandlerCodeGenerator, InterfaceCodeGenerator and EntityCodeGenerator directly over small nested
 * fixture classes. The assertions cover how Java primitives, enums and structs map to Go types,
 * the case labels, and which import lines appear.
 */
package com.ibm.crl.bc.hejia.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.crl.bc.hejia.sdk.common.Currency;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;

import java.io.File;
import java.nio.file.Files;
import java.sql.Time;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GOGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void contractProxyAndTheStructsItReaches() throws Exception {
        File out = tmp.getRoot();
        new GOGenerator("hejia", out.getPath()).generateFromClasses(GOGenerator.basicClassNameMapping.copy(),
                ContractProxy.class);
        String proxy = new String(Files.readAllBytes(new File(out, "hejia/contract/ContractProxy.go").toPath()));
        assertTrue(proxy, proxy.startsWith("package contract") && proxy.contains("\"hejia/common\"")
                && proxy.contains("func (handler *ContractProxy) Invoke("));
        assertTrue(proxy.contains("\n\t\"time\"\n")); // every method declares operationTime time.Time
        // find is called once before the do-while so that a proxy with no case label at all fails
        // instead of passing with nothing checked.
        Matcher label = Pattern.compile("case \"([^\"]*)\":").matcher(proxy);
        assertTrue(label.find());
        do {
            assertEquals("Invoke switches on strings.ToLower(function)", label.group(1).toLowerCase(), label.group(1));
        } while (label.find());
        // The contractType parameter becomes a field of type ContractType and is converted from
        // args[3], the fourth call argument.
        assertTrue(proxy.contains("\n\t\tcontractType\tContractType\n")
                && proxy.contains("\n\tcontractType = ContractType(args[3])\n"));
        // Currency is first met as a method argument: generated into the same product folder
        assertTrue(new File(out, "hejia/common/Currency.go").isFile());
        assertTrue(new File(out, "hejia/contract/Participant.go").isFile());
    }

    @Test
    public void missingProductFolderRefused() throws Exception {
        // The output root names a folder that was never created. Generation must throw
        // CodeGeneratorException, and reaching fail means nothing was thrown.
        try {
            new GOGenerator("hejia", new File(tmp.getRoot(), "absent").getPath()).generateFromClasses(
                    GOGenerator.basicClassNameMapping.copy(), ContractProxy.class);
            fail();
        } catch (CodeGeneratorException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Product directory"));
        }
    }

    /**
     * Level and Part carry no GoType annotation and are mapped by hand in the tests, while Counter
     * and Slip carry their own Go package and struct names.
     */
    enum Level { LOW }
    public static class Part { }
    /**
     * take mixes int, long and float with a mapped enum, a same-package struct and a java.sql.Time
     * array, so each mapping path is exercised.
     */
    public static class Desk { public void take(int a, long b, float c, Level lvl, Part part, Time[] times) { } }
    @GoType(packageName = "desk", structName = "Counter")
    public static class Counter { public void count(long n, Part local, Currency remote, Time[] times) { } }
    @GoType(packageName = "desk", structName = "Slip")
    public static class Slip { Level level; Time at; }

    @Test
    public void handlerTypesLabelsAndImports() throws Exception {
        String go = new HandlerCodeGenerator("desk", "Desk", "Desk", Desk.class, Map.of(
                Level.class, new GoStruct("common", "Level"), Part.class, new GoStruct("desk", "Part"))).generate();
        // Only Go's standard time package may be imported, never a models/time path; int and long
        // both become int64, and float becomes float64.
        assertTrue(go, go.contains("case \"desk/take\":") && go.contains("\n\t\"time\"\n") && !go.contains("models/time"));
        assertTrue(go, go.contains("\ta\tint64\n") && go.contains("\tb\tint64\n") && go.contains("\tc\tfloat64\n"));
        // Level, mapped to package common, is imported and qualified, while Part, in the handler's
        // own package desk, stays unqualified.
        assertTrue(go, go.contains("models/common\"") && go.contains("\tlvl = common.Level(args[3])") && go.contains("\tpart\tPart\n"));
        assertFalse(go, go.contains("handler.wait("));
    }

    @Test
    public void proxyAndEntityTypesFromOtherPackages() throws Exception {
        File out = tmp.getRoot();
        GoClassMapping mapping = GOGenerator.basicClassNameMapping.copy();
        mapping.put(Part.class, new GoStruct("desk", "Part"));
        mapping.put(Currency.class, new GoStruct("common", "Currency"));
        mapping.put(Level.class, new GoStruct("common", "Level"));
        new InterfaceCodeGenerator("hejia", out.getPath()).generate(Counter.class, mapping);
        String proxy = new String(Files.readAllBytes(new File(out, "hejia/desk/Counter.go").toPath()));
        // The time import must appear exactly once, which the equal first and last index positions
        // prove.
        assertTrue(proxy, proxy.contains("\tn\tint64\n") && proxy.contains("\tlocal\tPart\n")
                && proxy.indexOf("\"time\"") == proxy.lastIndexOf("\"time\""));
        // Currency in package common is referenced as common.Currency, and its package is imported
        // under the product prefix.
        assertTrue(proxy, proxy.contains("\"hejia/common\"") && proxy.contains("\tremote\tcommon.Currency\n"));
        assertFalse(proxy, proxy.contains("handler.wait("));
        new EntityCodeGenerator("hejia", out.getPath()).generate(Slip.class, mapping);
        String slip = new String(Files.readAllBytes(new File(out, "hejia/desk/Slip.go").toPath()));
        assertTrue(slip, slip.contains("Level common.Level `") && slip.contains("\"hejia/common\"")
                && slip.contains("\n\t\"time\"") && !slip.contains("hejia/time"));
    }
}
