/*
 * Checks a hex signature over a string with a public key that is given directly or taken from an
 * X.509 certificate, and maps RSA to NONEwithRSA the same way the signers do. Each constructor and
 * setter that takes a key or certificate also sets algorithm, which verify reads. The no-argument
 * constructor leaves both null until setPublicKey or setCertificate is called.
 */
package com.ibm.crl.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VerifySignature implements IVerifySignature{
	
	private final Log logger = LogFactory.getLog(getClass().getName());
	
	PublicKey publicKey;
	
	protected X509Certificate certificate;
	
	protected String algorithm;
	
	public VerifySignature() {
		
	}
	
	public VerifySignature(PublicKey publicKey) {
		this.publicKey = publicKey;
		algorithm = publicKey.getAlgorithm();	// 公钥的算法，即数字签名的算法
	}
	
	public VerifySignature(X509Certificate certificate) {
		this.certificate = certificate;
		publicKey = certificate.getPublicKey(); 
		initAlgorithm(certificate);
	}
	
	/**
	 * Picks the algorithm from the certificate's signature algorithm name. For example,
	 * "SHA256withRSA" has "RSA" at index 10, which gives "RSA". A name that matches neither leaves
	 * algorithm unchanged.
	 */
	private void initAlgorithm(X509Certificate certificate) {
		if (certificate.getSigAlgName().indexOf("RSA")>0) {
			algorithm = "RSA";
		}
		else if (certificate.getSigAlgName().indexOf("DSA")>0) {
			algorithm = "DSA";
		}
	}
	
	public VerifySignature(File certificateFile) throws FileNotFoundException, CertificateException {
		InputStream is = new FileInputStream(certificateFile);
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		try {
			certificate = (X509Certificate)certificateFactory.generateCertificate(is);
		}
		finally {
			// The stream is closed whether or not parsing succeeds; a failure to close is only
			// logged, so it cannot hide the parse result.
			try {
				is.close();
			}
			catch (IOException e) {
				logger.debug(e);
			}
		}
		 
		publicKey = certificate.getPublicKey(); 
		
		initAlgorithm(certificate);
	}
	
	/**
	 * 对数字签名后的报文进行验证
	 * @param verifiedContent - 需要验证的报文
	 * @param signature - 用户指定的签名（数字签名）
	 * @return 如果验证成功，返回true，否则返回false。
	 * @throws Exception
	 */
	public boolean verify(String verifiedContent, String signature) throws Exception {
		try {
			Signature verifyalg = Signature.getInstance("RSA".equals(algorithm) ? "NONEwithRSA" : algorithm);
			verifyalg.initVerify(publicKey);
			// getBytes uses the platform default charset, which must match the signer's charset
			// for non-ASCII content.
			verifyalg.update(verifiedContent.getBytes());
			// decodeHex throws on an odd length or a non-hex character; a signature that does not
			// match the content gives false, as the tests expect.
			return verifyalg.verify(Hex.decodeHex(signature.toCharArray()));
		}
		catch (Exception e) {
			logger.debug(e);
			throw e;
		}
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
		this.publicKey = this.certificate.getPublicKey();
		initAlgorithm(certificate);
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
		algorithm = publicKey.getAlgorithm();
	}
	
}
