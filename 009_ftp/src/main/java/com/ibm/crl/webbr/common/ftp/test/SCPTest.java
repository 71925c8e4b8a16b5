package com.ibm.crl.webbr.common.ftp.test;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;

import java.io.IOException;

public class SCPTest {
	public static void main(String[] args) throws Exception {
		Connection conn = new Connection(System.getProperty("scp.host", "203.0.113.160"));
		conn.connect();
		boolean isAuthenticated = conn.authenticateWithPassword(System.getProperty("scp.user", "root"),
				System.getProperty("scp.password", "<password>"));
		// Stop before building the SCP client if the password is rejected.
		if (isAuthenticated == false) {
			throw new IOException("Authentication failed.");
		}
		SCPClient client = new SCPClient(conn);
		// Copies local /root/svn.txt into remote directory /root.
		client.put(System.getProperty("scp.local", "/root/svn.txt"), System.getProperty("scp.dir", "/root"));
		conn.close();
	}
}
