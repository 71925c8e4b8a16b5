package com.ibm.crl.bc.hejia.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;

import java.io.File;
import java.nio.file.Files;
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
        Matcher label = Pattern.compile("case \"([^\"]*)\":").matcher(proxy);
        assertTrue(label.find());
        do {
            assertEquals("Invoke switches on strings.ToLower(function)", label.group(1).toLowerCase(), label.group(1));
        } while (label.find());
        assertTrue(proxy.contains("\n\t\tcontractType\tContractType\n")
                && proxy.contains("\n\tcontractType = ContractType(args[3])\n"));
        // Currency is first met as a method argument: generated into the same product folder
        assertTrue(new File(out, "hejia/common/Currency.go").isFile());
        assertTrue(new File(out, "hejia/contract/Participant.go").isFile());
    }

    @Test
    public void missingProductFolderRefused() throws Exception {
        try {
            new GOGenerator("hejia", new File(tmp.getRoot(), "absent").getPath()).generateFromClasses(
                    GOGenerator.basicClassNameMapping.copy(), ContractProxy.class);
            fail();
        } catch (CodeGeneratorException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Product directory"));
        }
    }
}
