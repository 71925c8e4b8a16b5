/*
 * Holds one FTP server's settings, which the constructor splits from a semicolon-separated string.
 * Fewer than five parts throw ArrayIndexOutOfBoundsException, and a non-numeric port throws
 * NumberFormatException.
 */
package com.ibm.crl.webbr.common.ftp.test;

/**
 * One FTP server, given as "ip;user;password;port;path".
 */
public class FTPBean {
	private String ftpIp;
	private String userName;
	private String passwd;
	private int ftpPort;
	private String ftpPath;

	public FTPBean(String config) {
		String[] parts = config.split(";");
		this.ftpIp = parts[0];
		this.userName = parts[1];
		this.passwd = parts[2];
		this.ftpPort = Integer.parseInt(parts[3]);
		this.ftpPath = parts[4];
	}

	public String getFtpIp() {
		return ftpIp;
	}

	public String getUserName() {
		return userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public String getFtpPath() {
		return ftpPath;
	}
}
