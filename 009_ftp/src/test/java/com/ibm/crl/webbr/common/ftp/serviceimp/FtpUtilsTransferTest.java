/*
 * Exercises FTPUtils against the shared in-JVM FTP server, checking results through the server's
 * root folder. Absolute remote paths resolve under the root and relative ones under home/demo.
 * Besides upload and download, the tests cover listing, mkdir, rename, a folder download that
 * skips local files of equal size, and failure statuses. They also cover reconnecting with a
 * corrected password. The last test runs InitThreadOne against two folders of the same server and
 * polls until its files arrive.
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

import com.ibm.crl.webbr.common.ftp.test.InitThreadOne;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FtpUtilsTransferTest extends FtpServerCase {
	/**
	 * Builds a client for the demo login. With longConnection true, ftpClient stays connected
	 * after a call, and those tests close it themselves.
	 */
	FTPUtils ftp(boolean longConnection) {
		return new FTPUtils("127.0.0.1", port, USER, PASS, longConnection, false, "UTF-8");
	}

	@Test
	public void uploadsListsAndDownloads() throws Exception {
		FTPUtils ftp = ftp(false);
		File a = write(new File(tmp.getRoot(), "a/" + CN), "first");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(a, "/demo/m/" + CN));
		write(a, "second");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(a, "/demo/m/" + CN));
		assertEquals("second", read(new File(root, "demo/m/" + CN)));

		Map<String, String> batch = new LinkedHashMap<>();
		batch.put(write(new File(tmp.getRoot(), "a/b.txt"), "bb").getPath(), "/demo/n/b.txt");
		batch.put(write(new File(tmp.getRoot(), "a/c.txt"), "c").getPath(), "/demo/n/c.txt");
		batch.put(write(new File(tmp.getRoot(), "a/e.xls"), "e").getPath(), "/demo/n/e.xls");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(batch));
		assertEquals(DownloadStatus.Download_New_Success, ftp.IsFileExist("/demo/n/b.txt"));
		ftp.mkdir("/demo/empty");
		assertTrue(new File(root, "demo/empty").isDirectory());
		ftp.rename("/demo/n/c.txt", "/demo/n/d.txt");
		// Lists the .txt names in /demo/n changed within the last day (86400000 ms), so e.xls is
		// left out. The result is sorted so the comparison doesn't depend on listing order.
		List<String> names = ftp.getFileNamesByDirectory("/demo/n", "txt", true, new Date(System.currentTimeMillis() - 86400000L), true);
		names.sort(null);
		assertEquals(List.of("b.txt", "d.txt"), names);
		// Subfolder names come back relative to /demo with a trailing slash, for example m/ and
		// n/.
		List<String> dirs = ftp.getDirectoryFullNamesByDirectory("/demo", new ArrayList<String>(), null, false);
		dirs.sort(null);
		assertEquals(List.of("m/", "n/"), dirs);

		File out = new File(tmp.getRoot(), "out.xls");
		assertEquals(DownloadStatus.Download_New_Success, ftp.download("/demo/m/" + CN, out.getPath()));
		assertEquals("second", read(out));
		// folder download: a local file of equal size is skipped, a missing one fetched
		File dl = write(new File(tmp.getRoot(), "dl/b.txt"), "xx").getParentFile();
		// The local b.txt holds xx, two bytes, the same size as the remote bb, so it is kept.
		// d.txt is missing locally and is fetched, and e.xls is excluded by the txt filter.
		ftp.downLoad(dl.getPath(), "/demo/n", "txt", true);
		assertEquals("xx", read(new File(dl, "b.txt")));
		assertEquals("c", read(new File(dl, "d.txt")));
		assertFalse(new File(dl, "e.xls").exists());
		// This two-argument downLoad takes a remote file and a local folder and returns a boolean.
		// The file keeps its remote name inside dl.
		assertTrue(ftp.downLoad("/demo/m/" + CN, dl.getPath()));
		assertEquals("second", read(new File(dl, CN)));

		assertEquals(DownloadStatus.Delete_Remote_Succ, ftp.delete("/demo/n/b.txt"));
		assertFalse(new File(root, "demo/n/b.txt").exists());
	}

	@Test
	public void batchUploadsRelativePathsUnderLoginFolder() throws Exception {
		Map<String, String> batch = new LinkedHashMap<>();
		batch.put(write(new File(tmp.getRoot(), "r/b1.txt"), "b1").getPath(), "tag/u/b1.txt");
		batch.put(write(new File(tmp.getRoot(), "r/b2.txt"), "b2").getPath(), "tag/u/b2.txt");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp(false).upload(batch));
		assertEquals("b2", read(new File(root, "home/demo/tag/u/b2.txt")));
	}

	@Test
	public void longConnectionUploadsIntoAbsoluteAndRelativeFolders() throws Exception {
		FTPUtils ftp = ftp(true);
		// Two uploads go over the same kept connection into different absolute folders.
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "x.txt"), "x"), "/long/p/x.txt"));
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "y.txt"), "y"), "/long/q/y.txt"));
		assertEquals("y", read(new File(root, "long/q/y.txt")));
		// After the absolute uploads, the relative path still resolves under home/demo rather than
		// under /long/p or /long/q.
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "z.txt"), "z"), "long/r/z.txt"));
		assertEquals("z", read(new File(root, "home/demo/long/r/z.txt")));
		assertTrue(ftp.ftpClient.isConnected());
		// A long connection leaves the client connected, so the test disconnects it.
		ftp.ftpClient.disconnect();
	}

	@Test
	public void longConnectionFindsAnUploadByItsRelativePath() throws Exception {
		FTPUtils ftp = ftp(true);
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "w.txt"), "w"), "lcdir/sub/w.txt"));
		// The same relative path is used for the existence check, the download and the delete, and
		// each resolves under home/demo.
		assertEquals(DownloadStatus.Download_New_Success, ftp.IsFileExist("lcdir/sub/w.txt"));
		File out = new File(tmp.getRoot(), "w.out");
		assertEquals(DownloadStatus.Download_New_Success, ftp.download("lcdir/sub/w.txt", out.getPath()));
		assertEquals("w", read(out));
		assertEquals(DownloadStatus.Delete_Remote_Succ, ftp.delete("lcdir/sub/w.txt"));
		assertFalse(new File(root, "home/demo/lcdir/sub/w.txt").exists());
		ftp.ftpClient.disconnect();
	}

	@Test
	public void reportsFailures() throws Exception {
		FTPUtils ftp = ftp(false);
		assertEquals(DownloadStatus.Remote_File_Noexist, ftp.download("/none.txt", new File(tmp.getRoot(), "none").getPath()));
		// A missing local file makes upload return null rather than a failure status.
		assertNull(ftp.upload(new File(tmp.getRoot(), "missing.txt"), "/missing.txt"));
		// After this refused login, the following calls still return per-path statuses for the
		// missing file, Remote_File_Noexist and Delete_Remote_Faild.
		assertFalse(ftp.connect("127.0.0.1", port, USER, "wrong"));
		assertEquals(DownloadStatus.Remote_File_Noexist, ftp.IsFileExist("/none.txt"));
		assertEquals(DownloadStatus.Delete_Remote_Faild, ftp.delete("/none.txt"));
	}

	@Test
	public void failuresReachTheResult() throws Exception {
		FTPUtils ftp = ftp(false);
		File f = write(new File(tmp.getRoot(), "f/f.txt"), "f");
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(f, "/f.txt"));
		assertTrue(new File(root, "f.txt").exists());
		// A local target under the missing folder no/such makes downLoad return false instead of
		// throwing.
		assertFalse(ftp.downLoad("/f.txt", new File(tmp.getRoot(), "no/such").getPath()));
		FTPUtils reader = new FTPUtils("127.0.0.1", port, READER, PASS, false, false, "UTF-8");
		// READER lacks write permission, so both delete forms, folder plus name and full path,
		// return false.
		assertFalse(reader.deleteFile("/", "f.txt"));
		assertFalse(reader.deleteFile("/f.txt"));
		Map<String, String> batch = new LinkedHashMap<>();
		batch.put(new File(tmp.getRoot(), "missing.txt").getPath(), "/f/m.txt");
		batch.put(f.getPath(), "/f/f.txt");
		// A missing first file makes the batch return null, as it does with FTPTools.
		assertNull(ftp.upload(batch));
	}

	@Test
	public void longConnectionLogsInAgainAfterARefusedLogin() throws Exception {
		// The constructor gets a wrong password, which setPassword then replaces. The upload is
		// expected to succeed, so the client must log in again with the new password.
		FTPUtils ftp = new FTPUtils("127.0.0.1", port, USER, "wrong", true, false, "UTF-8");
		ftp.setPassword(PASS);
		assertEquals(UploadStatus.Upload_New_File_Success, ftp.upload(write(new File(tmp.getRoot(), "l.txt"), "l"), "l41/l.txt"));
		ftp.ftpClient.disconnect();
	}

	@Test
	public void initThreadOneUploadsToBothServers() throws Exception {
		String[] files = { "2012-06-20_甲号风场_短期预测_2012-06-28.xls", "2012-06-27_乙号风场_超短期预测_.xls",
				"2012-06-27_乙号风场_短期预测_2012-06-28.xls", "2012-06-27_甲号风场_超短期预测_.xls",
				"2012-06-27_甲号风场_短期预测_2012-06-28.xls", "FMB_WIND_predict_veryshort_20120628094500.xls",
				"FMB_WIND_predict_veryshort_20120628100000.xls", "FMA_WIND_predict_veryshort_20120628094500.xls",
				"FMA_WIND_predict_veryshort_20120628100000.xls" };
		File data = tmp.newFolder("data");
		for (String f : files) {
			write(new File(data, f), f);
		}
		// Each value uses the ip;user;password;port;path form. Both point at the same server and
		// differ only in the folder, /s16 or /s203.
		System.setProperty("ftp.16", "127.0.0.1;" + USER + ";" + PASS + ";" + port + ";/s16");
		System.setProperty("ftp.203", "127.0.0.1;" + USER + ";" + PASS + ";" + port + ";/s203");
		System.setProperty("ftp.localDir", data.getPath() + "/");
		InitThreadOne t = new InitThreadOne();
		t.start();
		File last = new File(root, "s203/" + files[8]);
		// Polls at most 200 times at 100 ms, about 20 seconds, until the last expected file in
		// each folder exists. It ends early on success, and the asserts below fail if time ran
		// out.
		for (int i = 0; i < 200 && !(new File(root, "s16/" + files[4]).exists() && last.exists()); i++) {
			Thread.sleep(100);
		}
		t.interrupt();
		t.join(15000);
		for (int i = 0; i < files.length; i++) {
			// The first five names are expected under s16 and the other four under s203. Each
			// file's content is its own name.
			assertEquals(files[i], read(new File(root, (i < 5 ? "s16/" : "s203/") + files[i])));
		}
	}
}
