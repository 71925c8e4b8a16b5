package com.ibm.crl.webbr.common.ftp.serviceimp;

import java.io.File;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/** An in-JVM FTP server on 127.0.0.1 serving a temporary root, shared by the FTP test classes. */
public abstract class FtpServerCase {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static FtpServer server;
	static File root;
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		root = tmp.newFolder("root");
		server = Servers.ftp(root);
		port = Servers.port(server);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}
}
