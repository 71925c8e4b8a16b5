/*
 * Reads FTP settings from config.properties in the working directory into static fields when the
 * class loads, then main uses them to connect an FTPTools client and upload one local file to one
 * remote path. Class initialization runs the static block before main, so the fields are filled by
 * the time connect is called. If the file is missing or cannot be read, the stack trace is printed
 * and every field stays null, the defaults included.
 */
package com.ibm.crl.webbr.common.ftp.test;

import com.ibm.crl.webbr.common.ftp.serviceimp.FTPTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

public class FTPUtilsTest {
	public static ResourceBundle configRes = null;

	private static String ftpEncoding;

	private static String localEncoding;

	private static String ftpIp;

	private static String ftpUsername;

	private static String ftpPasswd;

	private static String fileDown;

	private static String ftpFilePath;

	private static String ftpPort;

	private static String localFile;

	private static String remoteFile;

	static {
		String config = System.getProperty("user.dir") + File.separator
				+ "config.properties";
		try {
			InputStream in = new FileInputStream(new File(config));
			Properties p = new Properties();
			p.load(in);
			ftpEncoding = p.getProperty("ftpEncoding");
			localEncoding = p.getProperty("localEncoding");
			ftpIp = p.getProperty("ftpIp");
			ftpUsername = p.getProperty("ftpUsername");
			ftpPasswd = p.getProperty("ftpPasswd");
			fileDown = p.getProperty("fileDown");
			ftpFilePath = p.getProperty("ftpFilePath");
			// Only these three keys have fallbacks; ftpPort stays text until main parses it, so a
			// non-numeric value throws NumberFormatException there, which the IOException catch
			// does not handle.
			ftpPort = p.getProperty("ftpPort", "21");
			localFile = p.getProperty("localFile", "D:/usr/data/farm_zq/示例省.示例场站功率预测20130515.RB");
			remoteFile = p.getProperty("remoteFile", "/farm_dq/示例省.示例场站_168wind_20130515.rb");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		FTPTools ftp = new FTPTools(ftpEncoding);
		ftp.setLocal_encoding(ftpEncoding);
		// Set before connect so that it applies to the connection attempt below.
		ftp.ftpClient.setConnectTimeout(30000);
		try {
			// Port 21, the standard FTP control port, unless ftpPort says otherwise.
			ftp.connect(ftpIp, Integer.parseInt(ftpPort), ftpUsername, ftpPasswd);
			// Runs only after connect returns; if connect throws IOException, the upload is
			// skipped and the catch below handles it.
			ftp.upload(new File(localFile), remoteFile);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("=========error============");
		}
	}

	
}
