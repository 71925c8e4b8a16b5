/*
 * Signs a fixed string with a DSA key from privkey.der and checks it against the certificate in
 * cacert.pem: the same text verifies, and altered text does not.
 */
package com.ibm.crl.security;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class DSASignatureTestCase {
	
	IDigitalSignature ds ;
	IVerifySignature vs;
	
	@Before
	public void setUp() throws Exception {
		URL pri = Thread.currentThread().getContextClassLoader().getResource("privkey.der");
		// getResource returns null for a missing resource, and getFile gives a usable path only
		// when the resource is a plain file on disk.
		File keyFile = new File(pri.getFile());
		ds = new DSADigitalSignature(keyFile);
		
		URL cert = Thread.currentThread().getContextClassLoader().getResource("cacert.pem");
		File certFile = new File(cert.getFile());
		vs = new VerifySignature(certFile);
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testSignAndVerify() throws Exception{
		String content = "这是我的原文";
		String signature = ds.sign(content);

		Assert.assertEquals("DSA", vs.getPublicKey().getAlgorithm());
		Assert.assertTrue(vs.verify(content,signature));
		Assert.assertTrue(vs.verify("这是我的原文",signature));
		Assert.assertFalse(vs.verify("这不是我的原文",signature));
	}

}
