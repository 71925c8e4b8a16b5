/*
 * Copies one local file to a remote directory over SCP with the ch.ethz.ssh2 library. scpTo
 * connects while checking the server key against ~/.ssh/known_hosts, authenticates with the
 * password, then puts the file. Every failure is logged, and the method returns without throwing,
 * so callers cannot tell whether the copy succeeded.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.ServerHostKeyVerifier;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * SCP工具类，可将本地文件拷贝到linux服务器指定目录上
 */
public class ScpUtils {
	private static Logger logger = Logger.getLogger(ScpUtils.class);
	
	private String userName;
	
	private String password;
	
	private String host;
	
	public ScpUtils(String host, String userName, String password) {
		this.host = host;
		this.userName = userName;
		this.password = password;
	}
	
	
	public void scpTo(String uploadFile, String directory) {
		// No port is given, so the library's default port is used.
		Connection conn = new Connection(host);
		
		try {
			final KnownHosts knownHosts = new KnownHosts();
			File knownHostsFile = new File(System.getProperty("user.home"), ".ssh/known_hosts");
			// Without the file the key set stays empty, no key can verify as OK, and connect fails
			// into the catch below.
			if (knownHostsFile.exists()) {
				knownHosts.addHostkeys(knownHostsFile);
			}
			conn.connect(new ServerHostKeyVerifier() {
				public boolean verifyServerHostKey(String hostname, int port,
						String serverHostKeyAlgorithm, byte[] serverHostKey) throws Exception {
					return knownHosts.verifyHostkey(hostname, serverHostKeyAlgorithm,
							serverHostKey) == KnownHosts.HOSTKEY_IS_OK;
				}
			});
		} catch (IOException e) {
			logger.error("连接失败！:" + e.getMessage());
			return;
		}
		boolean isAuthenticated = false;
		try {
			isAuthenticated = conn.authenticateWithPassword(userName, password);
		} catch (IOException e1) {
			logger.error("认证出现异常：" + e1.getMessage());
		}
		// This branch closes the connection after put, whether put succeeded or not.
		if (isAuthenticated) {
			SCPClient client = new SCPClient(conn);
			try {
				client.put(uploadFile, directory);
			} catch (IOException e) {
				logger.error("拷贝失败！" + e.getMessage());
			}
			
			conn.close();
		} else {
			logger.error("认证失败！！！");
		}
	}
}
