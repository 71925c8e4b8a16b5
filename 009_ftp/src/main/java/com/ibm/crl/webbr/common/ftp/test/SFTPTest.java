/*
 * Uploads one local file to a remote directory through SFTPUtils, taking host, port, user,
 * password and paths from system properties or fallbacks.
 */
package com.ibm.crl.webbr.common.ftp.test;

import com.ibm.crl.webbr.common.ftp.serviceimp.SFTPUtils;

public class SFTPTest {

	public static void main(String[] args) throws Exception {
		SFTPUtils ftp = new SFTPUtils(System.getProperty("sftp.host", "203.0.113.251"), Integer.getInteger("sftp.port", 22),
				System.getProperty("sftp.user", "root"), System.getProperty("sftp.password", "<password>"));
		ftp.upload(System.getProperty("sftp.local", "D:\\王小明.txt"), System.getProperty("sftp.dir", "/root"));
		// Ends the JVM even if threads left by the upload are still running.
		System.exit(0);
	}

}
