/*
 * Wraps one Apache Commons Net FTPClient to check, download, upload and delete remote files,
 * keeping the connect arguments so each operation can log in again through reConnect when the
 * socket is closed. Every operation switches to passive mode and binary type, and treats a remote
 * path as existing only when listing it returns exactly one entry. Most operations disconnect when
 * they finish, so the next call connects again. Uploads first move the working directory into the
 * target folder with CreateDirecroty, then call uploadFile, which writes a ".temp" name and
 * renames it once the server confirms the transfer.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import com.ibm.crl.webbr.common.ftp.service.FtpServic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * @Desc:本类实现了FtpServic接口
 */
public class FTPTools implements FtpServic {
	/**
	 * Shared by every operation and reused across reconnects; it is public, so callers can also
	 * drive it directly.
	 */
	public FTPClient ftpClient = new FTPClient();

	/**
	 * Control encoding for command arguments such as path names; set by the constructor and
	 * applied in connect, upload and delete.
	 */
	private String remote_encoding = "UTF-8";
	/**
	 * Not used for names: they go out as they are, in the control encoding.
	 */
	private String local_encoding = "iso-8859-1"; // 默认ftp服务器使用了编码，且与java编码不一样

	/**
	 * hostname, port, username and password are stored by connect so reConnect can log in again
	 * after an operation has disconnected.
	 */
	private String hostname;
	private int port;
	private String username;
	private String password;
	/**
	 * Read only by the map upload, which returns here before each entry.
	 */
	private String home; // 登录后的工作目录，不以/开头的路径都在它下面

	public String getLocal_encoding() {
		return local_encoding;
	}

	public void setLocal_encoding(String localEncoding) {
		local_encoding = localEncoding;
	}

	public String getRemote_encoding() {
		return remote_encoding;
	}

	public void setRemote_encoding(String remoteEncoding) {
		remote_encoding = remoteEncoding;
	}

	/**
	 * Only records the control encoding; no network activity happens until connect.
	 */
	public FTPTools(String remote_encoding) {
		this.remote_encoding = remote_encoding;
	}

	/**
	 * Returns false, after disconnecting, when the greeting reply is not a positive completion or
	 * when login fails; a socket error from ftpClient.connect propagates as IOException. The
	 * credentials are stored before connecting, even if connecting fails.
	 */
	@Override
	public boolean connect(String hostname, int port, String username,
			String password) throws IOException {
		this.hostname = hostname;
		this.port = port;
		this.username = username;
		this.password = password;

		// 远程文件路径名字按此编码原样发送
		ftpClient.setControlEncoding(remote_encoding);

		FTPClientConfig conf = new FTPClientConfig(FTPClientConfig.SYST_NT);
		conf.setServerLanguageCode("zh");

		ftpClient.connect(hostname, port);

		// 判断是否成功连接到FTP服务器
		if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			// Closing the socket makes isConnected false, so a later reConnect starts over.
			disconnect();

			return false;
		}

		if (ftpClient.login(username, password)) {
			// Recorded once per successful login and used as the base directory for map uploads.
			home = ftpClient.printWorkingDirectory();
			return true;
		}
		disconnect();

		return false;
	}

	/**
	 * 判断是否重新连接
	 * @throws IOException
	 */
	private void reConnect() throws IOException {
		// Reconnects only when the socket is closed; the boolean returned by connect is not
		// checked here.
		if (!ftpClient.isConnected()) {
			// 如果没有连接,重新连接
			this.connect(hostname, port, username, password);
		}
	}

	/**
	 * Zero or several listing entries give Remote_File_Noexist, and exactly one gives
	 * Download_New_Success although nothing is downloaded. The client is disconnected after
	 * listing, so the next call reconnects.
	 */
	@Override
	public DownloadStatus IsFileExist(String remote) throws Exception {
		reConnect();

		ftpClient.enterLocalPassiveMode();

		// 设置以二进制方式传输
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

		// 对远程目录的处理
		FTPFile[] files = ftpClient.listFiles(remote);
		// 执行disconnect()方法，此时已经从ftp服务器上返回(list)的目录信息
		ftpClient.disconnect();
		// 如果这里的remote（远程文件路径）存在，则list时会返回一个文件的信息
		if (files.length != 1) {

			new RuntimeException("远程文件不存在:" + remote);
			System.out.println("远程文件不存在");

			return DownloadStatus.Remote_File_Noexist;
		}
		return DownloadStatus.Download_New_Success;
	}

	/**
	 * 根据远程文件路径，下载远程服务器上文件到本地
	 */
	public DownloadStatus download(String remote, String local)
			throws IOException {
		// Stays null when an exception is caught and printed, so the caller then receives null
		// instead of a status.
		DownloadStatus result = null;
		try {
			reConnect();
			ftpClient.enterLocalPassiveMode();

			// 设置以二进制流的方式传输
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

			// 对远程目录的处理
			FTPFile[] files = ftpClient.listFiles(remote);

			// Same existence test as IsFileExist; the finally block still disconnects on this
			// early return.
			if (files.length != 1) {
				System.out.println("warn：file not exits：" + remote);

				return DownloadStatus.Remote_File_Noexist;
			}
			// The remote size is used only to scale the progress output.
			long lRemoteSize = files[0].getSize();
			File f = new File(local);
			// An existing local file is removed first, so a download never resumes from a partial
			// file.
			if (f.exists()) {
				// 存在则先删除
				FileUtil.deleteFile(f);
			}

			OutputStream out = new FileOutputStream(f);
			InputStream in = ftpClient.retrieveFileStream(remote);
			byte[] bytes = new byte[1024];
			// One percent of the remote size, at least 1 so the division below never divides by
			// zero; 250000 bytes gives a step of 2500.
			long step = Math.max(lRemoteSize / 100, 1);
			long process = 0;
			long localSize = 0L;

			// 循环读取
			int c;

			while ((c = in.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				localSize += c;

				// Percentage reached so far: with a step of 2500, 25000 bytes give 10, printed as
				// "down : 10". Only multiples of 10 are printed.
				long nowProcess = localSize / step;

				if (nowProcess > process) {
					process = nowProcess;

					if (process % 10 == 0) {
						System.out.println("down : " + process);
					}
				}
			}

			// Both streams are closed before completePendingCommand, which reads the server's
			// final reply for the transfer; that reply alone decides between the two statuses.
			in.close();
			out.close();
			boolean completed = ftpClient.completePendingCommand();

			if (completed) {
				result = DownloadStatus.Download_New_Success;
				return result;
			} else {
				result = DownloadStatus.Download_New_Failed;
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			disconnect();
		}

		return result;
	}

	/**
	 * 上传文件 @Desc:上传到FTP服务器，已存在的远程文件先删除，上传百分比汇报
	 */
	public UploadStatus upload(File local, String remote) throws IOException {
		// For "/a/b/f.rar" this enters or creates /a/b and stores "f.rar" there; a path without
		// '/' is stored in the current working directory. Any exception is printed and rethrown as
		// RuntimeException, and the finally block disconnects in every case.
		UploadStatus result = null;

		try {
			reConnect();
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

			ftpClient.setControlEncoding(remote_encoding);

			String remoteFileName = remote;

			if (remote.contains("/")) {
				remoteFileName = remote.substring(remote.lastIndexOf("/") + 1);

				// 判断ftp直接是否存在该目录,不存在则创建
				if (CreateDirecroty(remote, ftpClient) == UploadStatus.Create_Directory_Fail)
					return UploadStatus.Create_Directory_Fail;
			}

			// 判断文件是否存在，存在则先删除
			FTPFile[] files = ftpClient.listFiles(remoteFileName);

			// An existing remote file is deleted before upload.
			if (files.length == 1) {
				// A failed delete returns Delete_Remote_Faild before any data is written.
				if (!ftpClient.deleteFile(remoteFileName))
					return UploadStatus.Delete_Remote_Faild;
			}
			// Offset 0 selects a fresh store rather than an append, so the result is
			// Upload_New_File_Success, Upload_New_File_Failed, or null for an empty local file.
			result = uploadFile(remoteFileName, local, 0);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("upload error,mes:" + e.getMessage());
		} finally {
			disconnect();
		}

		return result;
	}

	/**
	 * 根据远程文件路径，删除远程服务器上文件
	 */
	@Override
	public DownloadStatus delete(String remote) throws IOException {
		// Returns Remote_File_Noexist unless the listing has exactly one entry. There is no
		// disconnect in this method, so the session stays open after it returns.
		reConnect();
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		ftpClient.setControlEncoding(remote_encoding);

		// Encoding and decoding with the same charset gives back the same text for characters that
		// charset can represent, so in that case the name sent is remote itself.
		FTPFile[] files = ftpClient.listFiles(new String(remote
				.getBytes(remote_encoding), remote_encoding));

		if (files.length != 1) {
			System.out.println("远程文件不存在");

			return DownloadStatus.Remote_File_Noexist;
		}

		if (!ftpClient.deleteFile(new String(remote
				.getBytes(remote_encoding), remote_encoding))) {
			return DownloadStatus.Delete_Remote_Faild;
		}

		return DownloadStatus.Delete_Remote_Succ;
	}

	/**
	 * 断开与远程服务器的连接
	 */
	public void disconnect() throws IOException {
		// Does nothing when the socket is already closed.
		if (ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
	}

	/**
	 * 逐级创建远程服务器目录
	 */
	public UploadStatus CreateDirecroty(String remote, FTPClient ftpClient)
			throws IOException {
		// The directory is the prefix up to and including the last '/', so "/a/b/f.rar" gives
		// "/a/b/". If the client can change straight into it, nothing is created. Otherwise each
		// segment is entered, or made and then entered, in turn, which leaves the working
		// directory at the target. The method returns Create_Directory_Fail at the first segment
		// that can be neither entered nor made.
		UploadStatus status = UploadStatus.Create_Directory_Success;
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);

		if (!ftpClient.changeWorkingDirectory(directory)) {
			// 如果远程目录不存在，则逐级创建远程服务器目录
			int start = 0;
			int end = 0;

			// An absolute path starts from the root and skips the leading slash; a relative path
			// is built under the current working directory.
			if (directory.startsWith("/")) {
				start = 1;
				ftpClient.changeWorkingDirectory("/");
			} else {
				start = 0;
			}

			end = directory.indexOf("/", start);

			do {
				// Taking the substring from remote gives the same text as from directory, because
				// directory is a prefix of remote. For "/a/b/" the segments are "a" (1 to 2) and
				// then "b" (3 to 4).
				String subDirectory = remote.substring(start, end);

				if (!ftpClient.changeWorkingDirectory(subDirectory)) {
					if (ftpClient.makeDirectory(subDirectory)) {
						ftpClient.changeWorkingDirectory(subDirectory);
					} else {
						System.out.println("创建目录失败");

						return UploadStatus.Create_Directory_Fail;
					}
				}

				// The loop ends once no further '/' is found, because end becomes -1.
				start = end + 1;
				end = directory.indexOf("/", start);
			} while (end > start);
		}

		return status;
	}

	/**
	 * 上传文件到服务器,新上传和断点续传
	 * 
	 * @param remoteFile
	 *            远程文件名，在上传之前已经将服务器工作目录做了改变
	 * @param localFile
	 *            本地文件File句柄，绝对路径
	 */
	public UploadStatus uploadFile(String remoteFile, File localFile,
			long remoteSize) throws IOException, InterruptedException {
		// Stays null for a zero-length local file, so nothing is sent in that case.
		UploadStatus status = null;

		if (localFile.length() > 0) {
			// 显示进度的上传
			long step = Math.max(localFile.length() / 100, 1);
			// process counts the percentages already printed; step is one percent of the local
			// length, at least 1.
			long process = 0;
			long localreadbytes = 0L;
			RandomAccessFile raf = new RandomAccessFile(localFile, "r");

			// 先上传到临时文件，成功后再重命名
			String remoteFileTemp = remoteFile + ".temp";
			OutputStream out = null;

			// Opening the data stream is retried with a one-second pause after each attempt.
			// Because num starts at 1 and is pre-incremented, the ninth failed attempt closes the
			// file and throws.
			int num = 1;

			while (out == null) {
				// A positive remoteSize appends to the temp file; zero stores it from the start.
				out = remoteSize > 0 ? ftpClient.appendFileStream(remoteFileTemp) : ftpClient.storeFileStream(remoteFileTemp);
				Thread.sleep(1000);

				if (++num >= 10 && out == null) {
					raf.close();
					throw new RuntimeException(
							"sl: ftpClient Could not write file "
									+ remoteFileTemp);
				}
			}

			// 断点续传
			if (remoteSize > 0) {
				// On resume, reading starts at remoteSize and progress starts at the matching
				// percentage; 5000 of 10000 bytes gives a step of 100 and a process of 50.
				ftpClient.setRestartOffset(remoteSize);
				process = remoteSize / step;
				raf.seek(remoteSize);
				localreadbytes = remoteSize;
			}

			byte[] bytes = new byte[1024];
			int c;

			while ((c = raf.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				localreadbytes += c;

				// Prints whenever the percentage changes, for example "up : 37".
				if (localreadbytes / step != process) {
					process = localreadbytes / step;
					System.out.println("up : " + process);
				}
			}

			// Closed before completePendingCommand, which reads the final reply for the transfer.
			out.flush();
			raf.close();
			out.close();
			boolean result = ftpClient.completePendingCommand();

			if (result) {
				// The final name appears only after the server confirms the transfer; the result
				// of rename does not affect the returned status.
				ftpClient.rename(remoteFileTemp, remoteFile);
			}

			// A positive remoteSize selects the resume statuses, and zero selects the new-file
			// statuses.
			if (remoteSize > 0) {
				status = result ? UploadStatus.Upload_From_Break_Success
						: UploadStatus.Upload_From_Break_Failed;

				return status;
			} else {
				status = result ? UploadStatus.Upload_New_File_Success
						: UploadStatus.Upload_New_File_Failed;

				return status;
			}
		}

		return status;
	}

	/**
	 * Demo upload that reads the host, port, user, password and both paths from the ftp.* system
	 * properties, with defaults; the result of connect is not checked.
	 */
	public static void main(String[] args) throws IOException {
		try {
			FTPTools myFtp = new FTPTools("utf-8");
			myFtp.connect(System.getProperty("ftp.host", "203.0.113.10"), Integer.getInteger("ftp.port", 21),
					System.getProperty("ftp.user", "ftp"), System.getProperty("ftp.password", "<password>"));
			File localFile = new File(System.getProperty("ftp.local", "D:/files/eclipse-jee-helios-win32.rar"));
			myFtp.upload(localFile, System.getProperty("ftp.remote", "/update_test/eclipse-jee-helios-win32.rar"));
			System.out.println("上传完成");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One connection serves all entries, and the result is the status of the last file. The loop
	 * stops at the first directory, delete or upload failure. An exception is printed and gives
	 * Upload_New_File_Failed.
	 */
	@Override
	public UploadStatus upload(Map<String,String> filePath) throws IOException {
		// Keys are local paths and values are remote paths. An empty map leaves the result null.
		UploadStatus result = null;
		Iterator<String> keys = filePath.keySet().iterator();
		
		try {
			reConnect();
			while(keys.hasNext()){
				String localFile = keys.next();
				String remoteFile = filePath.get(localFile);
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

				// The control encoding is fixed to UTF-8 here, whatever remote_encoding holds.
				ftpClient.setControlEncoding("UTF-8");
				// Returning to the login directory makes each relative remote path resolve from
				// there, not from the folder the previous entry moved into.
				ftpClient.changeWorkingDirectory(home);
				
				if (remoteFile.contains("/")) {
					//判断ftp直接是否存在该目录,不存在则创建
					if(CreateDirecroty(remoteFile, ftpClient)==UploadStatus.Create_Directory_Fail)
						return UploadStatus.Create_Directory_Fail;
					// The name is taken after CreateDirecroty has moved into the target folder.
					remoteFile = remoteFile.substring(remoteFile.lastIndexOf("/") + 1);
				}
				FTPFile[] files = ftpClient.listFiles(remoteFile);
				if (files.length == 1) {
					if(!ftpClient.deleteFile(remoteFile))
						return UploadStatus.Delete_Remote_Faild;
				}
				
				result = uploadFile(remoteFile, new File(localFile), 0);
				// An empty local file yields null, which also stops the loop and is returned.
				if (result != UploadStatus.Upload_New_File_Success)
					return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = UploadStatus.Upload_New_File_Failed;
		} finally {
			disconnect();
		}
		return result;
	}
}
