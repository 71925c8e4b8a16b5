package com.ibm.crl.webbr.common.ftp.test;

import com.ibm.crl.webbr.common.ftp.serviceimp.SFTPUtils;

public class SFTPTest {

	public static void main(String[] args) throws Exception {
		SFTPUtils ftp = new SFTPUtils("203.0.113.251", 22, "root", "<password>");
		ftp.upload("D:\\王小明.txt", "/root");
		// Forces the JVM to exit once the upload returns.
		System.exit(0);
	}

}
