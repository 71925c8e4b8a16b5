import java.io.File;

import com.ibm.crl.security.RSADigitalSignature;
import com.ibm.crl.security.VerifySignature;

/** Signs a text with a PKCS#8 DER RSA key and verifies it with the matching X.509 PEM certificate. */
public class SignExample {
	public static void main(String[] args) throws Exception {
		String signature = new RSADigitalSignature(new File(args[0])).sign("hello");
		System.out.println("signature: " + signature);
		System.out.println("verified: " + new VerifySignature(new File(args[1])).verify("hello", signature));
	}
}
