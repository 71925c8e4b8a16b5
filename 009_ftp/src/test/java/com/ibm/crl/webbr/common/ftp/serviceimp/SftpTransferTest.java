/*
 * Tests SFTPUtils against an SSH server that Servers.ssh starts once for the whole class, with
 * temporary root and home folders. Each test builds its own SFTPUtils with the shared USER and
 * PASS and drives it over the network. It then checks the outcome directly on the server's root
 * folder on disk. The tests work in separate folders under root ("up", "sd", "prog") or only read
 * "/", so their order does not matter.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.CN;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.PASS;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.USER;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.read;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.crl.webbr.common.ftp.test.SFTPTest;
import com.jcraft.jsch.ChannelSftp.LsEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SftpTransferTest {
	/**
	 * As a class rule, the folder exists before start() runs and is deleted only after stop(), so
	 * root and home live inside it for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static SshServer sshd;
	static File root;
	static File home;

	@BeforeClass
	public static void start() throws Exception {
		root = tmp.newFolder("root");
		home = tmp.newFolder("home");
		// user.home is pointed at the temporary home before the server starts, so code in this JVM
		// that reads user.home sees the same folder that is handed to Servers.ssh.
		System.setProperty("user.home", home.getPath());
		// Port 0 is passed, and every test reads the port actually used from sshd.getPort().
		sshd = Servers.ssh(0, root, home);
	}

	@AfterClass
	public static void stop() throws Exception {
		sshd.stop();
	}

	@Test
	public void uploadsListsAndDownloads() throws Exception {
		SFTPUtils sftp = new SFTPUtils("127.0.0.1", sshd.getPort(), USER, PASS);
		// "up" is made directly on disk, so createDir only has the "in" level left to make.
		new File(root, "up").mkdir();
		sftp.createDir("/up/in");
		assertTrue(new File(root, "up/in").isDirectory());
		// The remote file keeps the local file's name, CN, as the next check on root/up/in shows.
		sftp.upload(write(new File(tmp.getRoot(), "a/" + CN), "data").getPath(), "/up/in");
		assertEquals("data", read(new File(root, "up/in/" + CN)));
		sftp.rename("/up/in", CN, "b.xls");
		List<String> names = new ArrayList<>();
		// listFiles returns raw objects, so each is cast to the JSch LsEntry to read its name.
		for (Object e : sftp.listFiles("/up/in")) {
			names.add(((LsEntry) e).getFilename());
		}
		assertTrue(names.contains("b.xls"));
		File out = new File(tmp.getRoot(), "out.xls");
		sftp.download("/up/in", "b.xls", out.getPath());
		assertEquals("data", read(out));
		sftp.delete("/up/in", "b.xls");
		assertFalse(new File(root, "up/in/b.xls").exists());
	}

	@Test
	public void failuresReachTheCaller() throws Exception {
		SFTPUtils sftp = new SFTPUtils("127.0.0.1", sshd.getPort(), USER, PASS);
		// Uploading a local file that does not exist must surface as a RuntimeException rather
		// than being swallowed.
		assertThrows(RuntimeException.class, () -> sftp.upload(new File(tmp.getRoot(), "missing.txt").getPath(), "/"));
		File kept = write(new File(tmp.getRoot(), "kept.txt"), "kept");
		assertThrows(RuntimeException.class, () -> sftp.download("/", "missing.txt", kept.getPath()));
		// A failed download must leave an existing local target untouched, not truncate it.
		assertEquals("kept", read(kept));
		SFTPUtils refused = new SFTPUtils("127.0.0.1", sshd.getPort(), USER, "wrong");
		// A wrong password must fail with exactly this message: the fixed prefix followed by "Auth
		// fail".
		assertEquals("连接失败！Auth fail", assertThrows(RuntimeException.class, () -> refused.listFiles("/")).getMessage());
	}

	@Test
	public void createDirMakesEveryMissingLevelAndClosesItsSessions() throws Exception {
		new SFTPUtils("127.0.0.1", sshd.getPort(), USER, PASS).createDir("/sd/d1/d2/d3");
		assertTrue(new File(root, "sd/d1/d2/d3").isDirectory());
		// a session left open keeps the calling program's JVM alive
		for (int i = 0; i < 50 && !sshd.getActiveSessions().isEmpty(); i++) {
			// Waits at most 50 × 100 ms = 5 s for the server to drop the sessions before asserting
			// that none remain.
			Thread.sleep(100);
		}
		assertTrue(sshd.getActiveSessions().isEmpty());
	}

	@Test
	public void sftpTestProgramUploads() throws Exception {
		new File(root, "prog").mkdir();
		// A non-ASCII file name checks that the name survives the upload unchanged.
		File local = write(new File(tmp.getRoot(), "p/王小明.txt"), "wang");
		// Runs SFTPTest through Servers.java with key=value settings, including the test home as
		// user.home, and expects 0.
		assertEquals(0, Servers.java(tmp.getRoot(), SFTPTest.class, "user.home=" + home, "sftp.host=127.0.0.1",
				"sftp.port=" + sshd.getPort(), "sftp.user=" + USER, "sftp.password=" + PASS, "sftp.local=" + local, "sftp.dir=/prog"));
		assertEquals("wang", read(new File(root, "prog/王小明.txt")));
	}
}
