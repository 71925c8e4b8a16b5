import java.io.File;
import java.nio.file.Files;

import com.ibm.crl.bc.hejia.go.GOGenerator;
import com.ibm.crl.bc.hejia.sdk.contract.ContractProxy;

/** Writes the Go chaincode files for ContractProxy (and the entities it reaches) into a folder: args [folder]. */
public class GoGeneratorExample {
	public static void main(String[] args) throws Exception {
		File out = new File(args.length > 0 ? args[0] : "go-out");
		out.mkdirs();
		new GOGenerator("hejia", out.getPath()).generateFromClasses(GOGenerator.basicClassNameMapping.copy(), ContractProxy.class);
		Files.walk(out.toPath()).filter(Files::isRegularFile).forEach(System.out::println);
	}
}
