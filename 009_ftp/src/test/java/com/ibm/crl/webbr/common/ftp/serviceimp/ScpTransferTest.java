/*
 * Runs ScpUtils and the SCPTest program against an in-JVM SSH server whose files live under a
 * temporary root. user.home is pointed at a fresh folder so the known_hosts written by Servers.ssh
 * is the one read. Copies land in root/dst under the local file's name. One test swaps in an empty
 * known_hosts and expects an unknown host key to stop the copy.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.PASS;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.USER;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.read;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.ibm.crl.webbr.common.ftp.test.SCPTest;

import java.io.File;
import java.io.IOException;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ScpUtils always uses port 22, so this server listens on 127.0.0.1:22 (needs root). */
public class ScpTransferTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static SshServer sshd;
	static File root;

	@BeforeClass
	public static void start() throws Exception {
		root = tmp.newFolder("root");
		File home = tmp.newFolder("home");
		// user.home must change before Servers.ssh writes known_hosts under home. It stays changed
		// for the rest of the JVM.
		System.setProperty("user.home", home.getPath());
		sshd = Servers.ssh(22, root, home);
		new File(root, "dst").mkdir();
		// SCPTest.main reads these system properties; scp.local is set per test.
		System.setProperty("scp.host", "127.0.0.1");
		System.setProperty("scp.user", USER);
		System.setProperty("scp.password", PASS);
		System.setProperty("scp.dir", "/dst");
	}

	@AfterClass
	public static void stop() throws Exception {
		sshd.stop();
	}

	@Test
	public void scpToCopiesIntoFolder() throws Exception {
		File local = write(new File(tmp.getRoot(), "a/svn.txt"), "svn");
		new ScpUtils("127.0.0.1", USER, PASS).scpTo(local.getPath(), "/dst");
		assertEquals("svn", read(new File(root, "dst/svn.txt")));
	}

	@Test
	public void unknownHostKeyIsRefused() throws Exception {
		File local = write(new File(tmp.getRoot(), "c/key.txt"), "key");
		String home = System.getProperty("user.home");
		// getParentFile().getParent() climbs from the empty known_hosts up to nokeys, so the
		// server key is unknown under this home.
		System.setProperty("user.home", write(new File(tmp.getRoot(), "nokeys/.ssh/known_hosts"), "").getParentFile().getParent());
		try {
			// The result of this direct call is checked only by dst/key.txt still being absent
			// after the finally block.
			new ScpUtils("127.0.0.1", USER, PASS).scpTo(local.getPath(), "/dst");
			System.setProperty("scp.local", local.getPath());
			assertThrows(IOException.class, () -> SCPTest.main(new String[0]));
		} finally {
			// Restored in finally so later tests see the home that holds the server key.
			System.setProperty("user.home", home);
		}
		assertFalse(new File(root, "dst/key.txt").exists());
	}

	@Test
	public void scpTestProgramCopies() throws Exception {
		File local = write(new File(tmp.getRoot(), "b/prog.txt"), "prog");
		System.setProperty("scp.local", local.getPath());
		SCPTest.main(new String[0]);
		assertEquals("prog", read(new File(root, "dst/prog.txt")));
	}
}
