package com.ibm.crl.security;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class ChangedSignatureTest {

	private static File resource(String name) {
		return new File(Thread.currentThread().getContextClassLoader().getResource(name).getFile());
	}

	@Test
	public void changedSignatureVerifiesFalse() throws Exception {
		String[][] pairs = { { "private.der", "certificate.pem" }, { "privkey.der", "cacert.pem" } };
		for (String[] pair : pairs) {
			IDigitalSignature ds = pair[0].equals("private.der") ? new RSADigitalSignature(resource(pair[0]))
					: new DSADigitalSignature(resource(pair[0]));
			IVerifySignature vs = new VerifySignature(resource(pair[1]));
			String signature = ds.sign("原文");
			char[] changed = signature.toCharArray();
			changed[changed.length - 3] = changed[changed.length - 3] == '0' ? '1' : '0';
			Assert.assertTrue(vs.verify("原文", signature));
			Assert.assertFalse(vs.verify("原文", new String(changed)));
		}
	}
}
