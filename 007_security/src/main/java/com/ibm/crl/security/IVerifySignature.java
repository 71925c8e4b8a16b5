package com.ibm.crl.security;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public interface IVerifySignature {
	
	/**
	 * 对数字签名后的报文进行验证
	 * @param verifiedContent - 需要验证的报文
	 * @param signature - 用户指定的签名（数字签名）
	 * @return 如果验证成功，返回true，否则返回false。
	 * @throws Exception
	 */
	public boolean verify(String verifiedContent, String signature) throws Exception;
	
	public X509Certificate getCertificate();
	
	public void setCertificate(X509Certificate certificate);
	
	public PublicKey getPublicKey();
	
	public void setPublicKey(PublicKey publicKey);
}
