/*
 * Signs a fixed text with each private key resource and verifies it with the matching certificate:
 * private.der goes to RSADigitalSignature and privkey.der to DSADigitalSignature. One test alters
 * one character of a signature and expects verification to fail. The other feeds the key through a
 * stream that delivers it in two parts and expects a usable key.
 */
package com.ibm.crl.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;

public class ChangedSignatureTest {

	private static File resource(String name) {
		// Resolves a resource on the context class loader's classpath to a file path.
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
			// The third character from the end becomes '1' if it was '0' and '0' otherwise, so it
			// always changes.
			changed[changed.length - 3] = changed[changed.length - 3] == '0' ? '1' : '0';
			Assert.assertTrue(vs.verify("原文", signature));
			Assert.assertFalse(vs.verify("原文", new String(changed)));
		}
	}

	@Test
	public void keyStreamArrivingInPartsIsReadWhole() throws Exception {
		String[][] pairs = { { "private.der", "certificate.pem" }, { "privkey.der", "cacert.pem" } };
		for (String[] pair : pairs) {
			byte[] key = Files.readAllBytes(resource(pair[0]).toPath());
			// The first part yields only ten bytes, so a reader that stopped after one read would
			// get a truncated key.
			InputStream is = new SequenceInputStream(new ByteArrayInputStream(key, 0, 10),
					new ByteArrayInputStream(key, 10, key.length - 10));
			IDigitalSignature ds = pair[0].equals("private.der") ? new RSADigitalSignature(is) : new DSADigitalSignature(is);
			Assert.assertTrue(new VerifySignature(resource(pair[1])).verify("原文", ds.sign("原文")));
		}
	}
}
