package com.ibm.crl.security;

public interface IDigitalSignature {
	
	/**
	 * 对消息进行数字签名，并以16进制字符串的形式返回。
	 * @param content - 被签名内容
	 * @return - 被签名内容的数字签名字符串
	 * @throws Exception
	 */
	public String sign(String content) throws Exception;
	
}
