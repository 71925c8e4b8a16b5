/*
 * Copies one local file into a remote directory over SCP, with host, user, password and both paths
 * taken from system properties or built-in fallbacks.
 */
package com.ibm.crl.webbr.common.ftp.test;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.SCPClient;

import java.io.File;
import java.io.IOException;

public class SCPTest {
	public static void main(String[] args) throws Exception {
		Connection conn = new Connection(System.getProperty("scp.host", "203.0.113.160"));
		// Only a host key listed in ~/.ssh/known_hosts is accepted, as in ScpUtils.
		KnownHosts knownHosts = new KnownHosts(new File(System.getProperty("user.home"), ".ssh/known_hosts"));
		// The verifier accepts only when known_hosts returns HOSTKEY_IS_OK, so an unknown or
		// changed host key makes connect fail.
		conn.connect((hostname, port, algorithm, key) -> knownHosts.verifyHostkey(hostname, algorithm, key) == KnownHosts.HOSTKEY_IS_OK);
		boolean isAuthenticated = conn.authenticateWithPassword(System.getProperty("scp.user", "root"),
				System.getProperty("scp.password", "<password>"));
		// authenticateWithPassword reports rejected credentials as false instead of throwing, so
		// this check raises the IOException before any copy starts.
		if (isAuthenticated == false) {
			throw new IOException("Authentication failed.");
		}
		SCPClient client = new SCPClient(conn);
		client.put(System.getProperty("scp.local", "/root/svn.txt"), System.getProperty("scp.dir", "/root"));
		conn.close();
	}
}
