/*
 * Supplies the DSA algorithm name and a private key for the inherited sign method. The key is
 * either passed in directly or parsed from PKCS#8 DER bytes read from a file or a stream.
 */
package com.ibm.crl.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class DSADigitalSignature extends AbstractDigitalSignature implements IDigitalSignature{

	public DSADigitalSignature() {
		algorithm = "DSA";
	}
	
	public DSADigitalSignature(PrivateKey privateKey) {
		this();
		this.privateKey = privateKey;
	}
	
	public DSADigitalSignature(File privateKeyFile) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		this();
		InputStream is = new FileInputStream(privateKeyFile);
		byte[] keyBytes = new byte[is.available()];
		is.read(keyBytes);
		is.close();
		
		// The bytes must be a PKCS#8 DER private key; PEM text or a key of another type makes
		// generatePrivate throw InvalidKeySpecException.
		KeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		privateKey = keyFactory.generatePrivate(keySpec);
	}
	
	public DSADigitalSignature(InputStream is) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		this();
		// The stream is read to its end and closed here, so the caller gives up ownership of it.
		byte[] keyBytes = is.readAllBytes();
		is.close();
		
		KeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		privateKey = keyFactory.generatePrivate(keySpec);
	}
}
