/*
 * Exercises FTPTools against the shared in-JVM FTP server. Each test connects on its own, uploads
 * files written under the temporary folder, and checks results by reading the server's root folder
 * directly. Uploads are expected to create missing folders, leave no .temp file behind, and
 * resolve relative remote paths under the login folder home/demo. Failure cases cover a missing
 * source, a folder as source, a read-only login, a wrong password and a missing remote file. Two
 * tests run the command-line entry points, one through system properties and one in a separate
 * JVM.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.CN;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.PASS;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.READER;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.USER;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.read;
import static com.ibm.crl.webbr.common.ftp.serviceimp.Servers.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.crl.webbr.common.ftp.test.FTPUtilsTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class FtpToolsTransferTest extends FtpServerCase {
	@Test
	public void uploadsThroughTempNameAndDownloads() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		assertTrue(ftp.connect("127.0.0.1", port, USER, PASS));
		// CN is a non-ASCII file name, so these uploads also cover names sent with the UTF-8
		// encoding given to the constructor.
		File a = write(new File(tmp.getRoot(), "a/" + CN), "first");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(a, "/up/" + CN));
		write(a, "second");
		// The second upload to the same path overwrites. The status is still
		// Upload_New_File_Success, the server copy must hold the new text, and no .temp file may
		// remain.
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(a, "/up/" + CN));
		assertEquals("second", read(new File(root, "up/" + CN)));
		assertFalse(new File(root, "up/" + CN + ".temp").exists());

		// one connection, two absolute folders
		Map<String, String> batch = new LinkedHashMap<>();
		// The LinkedHashMap keeps insertion order and maps each local path to a remote path. Both
		// targets are absolute and sit in different folders created over the same connection.
		batch.put(write(new File(tmp.getRoot(), "a/b.txt"), "b").getPath(), "/up/m/b.txt");
		batch.put(write(new File(tmp.getRoot(), "a/c.txt"), "c").getPath(), "/up/n/c.txt");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(batch));
		assertEquals("c", read(new File(root, "up/n/c.txt")));

		// IsFileExist reports presence with the download status Download_New_Success rather than a
		// boolean.
		assertEquals(DownloadStatus.Download_New_Success, ftp.IsFileExist("/up/" + CN));
		File out = new File(tmp.getRoot(), "out.xls");
		assertEquals(DownloadStatus.Download_New_Success, ftp.download("/up/" + CN, out.getPath()));
		assertEquals("second", read(out));
		assertEquals(DownloadStatus.Delete_Remote_Succ, ftp.delete("/up/m/b.txt"));
		assertFalse(new File(root, "up/m/b.txt").exists());
		ftp.disconnect();
		assertFalse(ftp.ftpClient.isConnected());
	}

	@Test
	public void batchUploadsRelativePathsUnderLoginFolder() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		assertTrue(ftp.connect("127.0.0.1", port, USER, PASS));
		Map<String, String> batch = new LinkedHashMap<>();
		batch.put(write(new File(tmp.getRoot(), "r/b1.txt"), "b1").getPath(), "tag/u/b1.txt");
		batch.put(write(new File(tmp.getRoot(), "r/b2.txt"), "b2").getPath(), "tag/u/b2.txt");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(batch));
		// A remote path without a leading slash lands below the login folder, so tag/u/b2.txt ends
		// up at root/home/demo/tag/u/b2.txt.
		assertEquals("b2", read(new File(root, "home/demo/tag/u/b2.txt")));
	}

	@Test
	public void uploadReplacesStaleTempAndStoresAtRoot() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		assertTrue(ftp.connect("127.0.0.1", port, USER, PASS));
		// A leftover .temp file is placed on the server first, and the upload must still succeed
		// and leave the new content.
		write(new File(root, "t40/s.txt.temp"), "old");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "t/s.txt"), "new"), "/t40/s.txt"));
		assertEquals("new", read(new File(root, "t40/s.txt")));
		// /s40.txt has no parent folder, which covers a target directly in the server root.
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(new File(tmp.getRoot(), "t/s.txt"), "/s40.txt"));
		assertTrue(new File(root, "s40.txt").exists());
	}

	@Test
	public void batchStopsAtAFailedFile() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		assertTrue(ftp.connect("127.0.0.1", port, USER, PASS));
		Map<String, String> batch = new LinkedHashMap<>();
		batch.put(new File(tmp.getRoot(), "missing.txt").getPath(), "/t73/m.txt");
		batch.put(write(new File(tmp.getRoot(), "t73/g.txt"), "g").getPath(), "/t73/g.txt");
		// A missing local file as the first entry makes the batch return null.
		assertNull(ftp.upload(batch));
		batch.remove(new File(tmp.getRoot(), "missing.txt").getPath());
		// With the missing entry removed, g.txt is valid but a folder as source gives
		// Upload_New_File_Failed, so this failure is told apart from the null case.
		batch.put(write(new File(tmp.getRoot(), "t73/dir/f.txt"), "f").getParent(), "/t73/d.txt"); // a folder, not a file
		assertEquals(UploadStatus.Upload_New_File_Failed, ftp.upload(batch));
	}

	@Test
	public void refusedTempFileIsReported() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		// READER has no write permission, so storing the temp file is refused. Upload is expected
		// to throw a RuntimeException naming the temp file rather than return a status.
		assertTrue(ftp.connect("127.0.0.1", port, READER, PASS));
		try {
			ftp.upload(write(new File(tmp.getRoot(), "t26.txt"), "t"), "/t26.txt");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Could not write file t26.txt.temp"));
		}
	}

	@Test
	public void reportsFailures() throws Exception {
		FTPTools ftp = new FTPTools("UTF-8");
		assertTrue(ftp.connect("127.0.0.1", port, USER, PASS));
		assertEquals(DownloadStatus.Remote_File_Noexist, ftp.download("/none.txt", new File(tmp.getRoot(), "none").getPath()));
		// A second connect on the same instance with a wrong password returns false.
		assertFalse(ftp.connect("127.0.0.1", port, USER, "wrong"));
	}

	@Test
	public void mainUploadsConfiguredFile() throws Exception {
		File local = write(new File(tmp.getRoot(), "main/tools.rar"), "rar");
		// main takes its host, credentials and paths from these system properties, which stay set
		// for the rest of the JVM.
		System.setProperty("ftp.host", "127.0.0.1");
		System.setProperty("ftp.port", String.valueOf(port));
		System.setProperty("ftp.user", USER);
		System.setProperty("ftp.password", PASS);
		System.setProperty("ftp.local", local.getPath());
		System.setProperty("ftp.remote", "/update_test/tools.rar");
		FTPTools.main(new String[0]);
		assertEquals("rar", read(new File(root, "update_test/tools.rar")));
	}

	@Test
	public void ftpUtilsTestProgramReadsConfigFromWorkingFolder() throws Exception {
		File dir = tmp.newFolder("run");
		Properties p = new Properties();
		p.setProperty("ftpEncoding", "UTF-8");
		p.setProperty("ftpIp", "127.0.0.1");
		p.setProperty("ftpPort", String.valueOf(port));
		p.setProperty("ftpUsername", USER);
		p.setProperty("ftpPasswd", PASS);
		p.setProperty("localFile", write(new File(dir, "示例省.RB"), "rb").getPath());
		try (OutputStream o = new FileOutputStream(new File(dir, "config.properties"))) {
			p.store(o, null);
		}
		// A separate JVM is used because the program reads config.properties from its working
		// folder. An exit code of 0 means its main returned normally.
		assertEquals(0, Servers.java(dir, FTPUtilsTest.class));
		// The remote folder farm_dq and this file name come from the program itself; the test
		// chose only the local file.
		assertEquals("rb", read(new File(root, "farm_dq/示例省.示例场站_168wind_20130515.rb")));
	}
}
