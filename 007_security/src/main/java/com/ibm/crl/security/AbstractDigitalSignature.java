/*
 * Signs a string with the private key and algorithm name that subclasses supply, and returns the
 * signature as lowercase hex, two characters per byte; any error is logged at debug level and
 * rethrown.
 */
package com.ibm.crl.security;

import java.security.PrivateKey;
import java.security.Signature;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AbstractDigitalSignature {
	
	private final Log logger = LogFactory.getLog(getClass().getName());
	
	protected PrivateKey privateKey;
	
	protected String algorithm;
	
	/**
	 * 消息进行数字签名，并以16进制字符串的形式返回。
	 * @param content - 被签名内容
	 * @return - 被签名内容的数字签名字符串
	 * @throws Exception
	 */
	public String sign(String content) throws Exception {
		try {
			// RSA becomes NONEwithRSA, which signs the content bytes without hashing them first;
			// other names, such as DSA, go to getInstance unchanged.
			Signature signalg = Signature.getInstance("RSA".equals(algorithm) ? "NONEwithRSA" : algorithm);
			signalg.initSign(privateKey);
			signalg.update(content.getBytes());
			byte[] signature = signalg.sign();
			return new String(Hex.encodeHex(signature));
		}
		catch (Exception e) {
			logger.debug(e);
			throw e;
		}
	}
	
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}
	
}
