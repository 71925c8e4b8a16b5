/*
 * Wraps one Apache Commons Net FTPClient to upload, download, list, rename and delete remote
 * files, reporting outcomes as UploadStatus or DownloadStatus values, booleans or name lists. Each
 * public operation first calls reConnect, which logs in when the socket is closed or returns to
 * the login folder when it is open. Each ends with disconnect, which closes the socket only when
 * long-connection mode is off. Uploads go through CreateDirecroty, which leaves the client's
 * working directory in the target folder, so the later list, delete and uploadFile calls use the
 * bare file name. The bulk downLoad variants compare remote and local sizes to skip finished
 * files, and call download for each file they fetch. Operations catch I/O errors and log them
 * instead of throwing; where they return a value, failure shows as a status, false, null or a
 * partial list.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import com.ibm.crl.webbr.common.ftp.service.FtpServic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class FTPUtils implements FtpServic {

	/**
	 * ftp操作：上传文件，下载文件，删除文件，创建目录以及结束方法关闭ftp连接
	 * 
	 */
	public FTPClient ftpClient = new FTPClient();

	/**
	 * Applied as the control encoding by connect; upload, delete and the batch upload then set
	 * UTF-8 on the same client, and that setting stays for the rest of the session.
	 */
	private String remote_encoding = "UTF-8"; // 远程编码格式
	/**
	 * Not used for names: they go out as they are, in the control encoding.
	 */
	private String local_encoding = "iso-8859-1"; // 本地编码格式
	private String hostname;
	private int port;
	private String username;
	private String password;
	private String home; // 登录后的工作目录，不以/开头的路径都在它下面
	/**
	 * In long-connection mode the constructor logs in at once, and disconnect leaves the session
	 * open between calls.
	 */
	private boolean isLongConnection = false; // 默认不采取长连接方式
	private boolean isDebug = true; // 默认打印ftp日志
	
	private final Logger log = Logger.getLogger(FTPUtils.class);
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Failure counter shared by all three downLoad variants; it is only ever incremented, so once
	 * it reaches 50 no downLoad call on this instance retries again.
	 */
	int error_time = 0;

	/**
	 * 构造方法
	 * 
	 * @param hostname
	 * @param port
	 * @param username
	 * @param password
	 * @param isLongConnection
	 * @param isDebug
	 * @param encoding
	 */
	public FTPUtils(String hostname, int port, String username, String password, boolean isLongConnection, boolean isDebug, String encoding) {

		this.hostname = hostname;
		this.port = port;
		this.username = username;
		this.password = password;
		this.isLongConnection = isLongConnection;
		this.isDebug = isDebug;
		this.remote_encoding = encoding;

		// This connect runs before the command listener is added below, so the first login is not
		// printed even with isDebug set.
		if (this.isLongConnection()) {
			this.connect(hostname, port, username, password);
		}

		if (this.isDebug) {
			// 打印ftp命令日志时隐藏登录密码
			ftpClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
		}
	}

	/**
	 *
	 * 连接至服务器
	 * 
	 * @param hostname
	 * @param port
	 * @param username
	 * @param password
	 * @return 是否连接成功
	 */
	@Override
	public boolean connect(String hostname, int port, String username, String password) {
		this.hostname = hostname;
		this.port = port;
		this.username = username;
		this.password = password;
		try {
			ftpClient.setControlEncoding(this.remote_encoding);
			FTPClientConfig conf = new FTPClientConfig(FTPClientConfig.SYST_NT);
			conf.setServerLanguageCode("zh");
			ftpClient.connect(hostname, port);
			ftpClient.setControlEncoding(this.remote_encoding);
			// Login is tried only after the server's greeting is a positive completion; home
			// records the folder the server starts the session in, and reConnect returns to it
			// later.
			if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) && ftpClient.login(username, password)) { // 连接成功
				this.home = ftpClient.printWorkingDirectory();
				return true;
			}
		} catch (Throwable e) {
			this.log.error("+-------ftp连接失败！ error：" + e.getMessage());
		}
		// Runs on a refused reply, a rejected login or any thrown error; the socket is closed even
		// with isLongConnection set, so the next reConnect logs in again.
		try {
			ftpClient.disconnect();
		} catch (IOException e) {
			this.log.error("+-------ftp 断开连接失败 error：" + e.getMessage());
		}
		return false;
	}

	private void reConnect() {
		if (!ftpClient.isConnected()) {
			this.connect(this.hostname, this.port, this.username, this.password);
			return;
		}
		// A kept long-connection session may still sit in the folder of an earlier upload or
		// mkdir; going back to the login folder makes a relative path mean the same folder in
		// every call.
		try {
			ftpClient.changeWorkingDirectory(this.home);
		} catch (IOException e) {
			this.log.error("+-------ftp error：" + e.getMessage());
		}
	}

	/**
	 * Reports Download_New_Success when the listing of remote has exactly one entry, and
	 * Remote_File_Noexist for zero, several or a thrown error; no data is transferred.
	 */
	@Override
	public DownloadStatus IsFileExist(String remote) {
		this.reConnect();// 连接ftp服务器
		try {
			// 尝试切换到本地被动模式
			ftpClient.enterLocalPassiveMode();
			// 设置文件类型为二进制文件
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// 侦测远程文件列表
			FTPFile[] files = ftpClient.listFiles(remote);
			if (files.length != 1) {// 远程文件不存在
				this.log.error("远程文件不存在 ");
				return DownloadStatus.Remote_File_Noexist;
			}
		} catch (Exception e) {
			this.log.error(" 远程文件不存在 ");
			return DownloadStatus.Remote_File_Noexist;
		} finally {
			this.disconnect();
		}
		return DownloadStatus.Download_New_Success;
	}

	/**
	 * 从FTP服务器下载文件
	 * 
	 * @param remote
	 *            远程文件路径
	 * @param local
	 *            本地文件路径
	 * @return 下载的状态
	 */
	@Override
	public DownloadStatus download(String remote, String local) {
		// result stays null when anything throws, e.g. when the local file can't be opened, so
		// null means the transfer never reached its final reply.
		DownloadStatus result = null;
		try {
			this.reConnect();// 连接ftp服务器
			// 尝试切换到本地被动模式
			ftpClient.enterLocalPassiveMode();
			// 设置文件类型为二进制文件，文本文件类型比较麻烦(可以考虑使用FTPClientConfig)
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// 侦测远程文件列表
			FTPFile[] files = ftpClient.listFiles(remote);
			if (files.length != 1) {// 远程文件不存在
				this.log.error("+--ftp  下载     远程文件不存在 ");
				return DownloadStatus.Remote_File_Noexist;
			}

			long lRemoteSize = files[0].getSize();
			File f = new File(local);
			// Removes any earlier copy before writing; a failed transfer then leaves whatever
			// bytes arrived.
			if (f.exists()) {
				FileUtil.deleteFile(f); // 如果文件存在就删除吧
			}
			OutputStream out = new FileOutputStream(f);
			// ---取得流--
			InputStream in = ftpClient.retrieveFileStream(remote);

			byte[] bytes = new byte[1024];

			// step is one percent of the remote size, at least 1 byte so the division below can't
			// divide by zero; for a 5,000-byte file step is 50 and 500 bytes give process 10.
			// Under 200 bytes step is 1, so process counts bytes and values above 100 can print.
			long step = Math.max(lRemoteSize / 100, 1);
			long process = 0;
			long localSize = 0L;
			int c;
			while ((c = in.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				localSize += c;
				long nowProcess = localSize / step;
				if (nowProcess > process) {
					process = nowProcess;
					// Prints only when the new value lands exactly on a multiple of 10; a read
					// that moves process from 49 to 51 prints nothing.
					if (process % 10 == 0) {
						if (this.isDebug) {
							System.out.println("下载进度：" + process);
						}
					}
				}
			}
			in.close();
			out.close();
			// Both streams are closed before this call, which reads the server's final reply for
			// the transfer; false maps to Download_New_Failed.
			boolean completed = ftpClient.completePendingCommand();
			if (completed) {
				result = DownloadStatus.Download_New_Success;
			} else {
				result = DownloadStatus.Download_New_Failed;
			}
		} catch (Exception e) {
			this.log.error("+--ftp  下载     error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * 上传文件到FTP服务器
	 * 
	 * @param local
	 *            本地文件
	 * @param remote
	 *            远程文件路径，使用/home/directory1/subdirectory/file.ext 按照Linux上的路径指定方式，
	 *            支持多级目录嵌套，支持递归创建不存在的目录结构
	 * @return 上传结果
	 */
	@Override
	public UploadStatus upload(File local, String remote) {
		// result stays null when anything throws before uploadFile returns.
		UploadStatus result = null;
		try {
			this.reConnect();// 连接ftp服务器
			// 尝试切换到本地被动模式
			ftpClient.enterLocalPassiveMode();
			// 设置文件类型为二进制文件
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

			// 设置文件编码
			ftpClient.setControlEncoding("UTF-8");

			// 对远程目录的处理
			String remoteFileName = remote;
			// For "/a/b/c.txt" the name becomes "c.txt" and CreateDirecroty moves the working
			// directory to "/a/b/", creating missing folders; a remote without "/" is written in
			// the login folder, where reConnect left the session.
			if (remote.contains("/")) {
				remoteFileName = remote.substring(remote.lastIndexOf("/") + 1);
				// 创建服务器远程目录结构，创建失败直接返回
				if (CreateDirecroty(remote, ftpClient) == UploadStatus.Create_Directory_Fail) {
					return UploadStatus.Create_Directory_Fail;
				}
			}
			// 检查远程是否存在文件
			FTPFile[] files = ftpClient.listFiles(remoteFileName);
			// An existing file is deleted first because uploadFile appends to the target; without
			// the delete the new bytes would follow the old ones.
			if (files.length == 1) {
				boolean del = ftpClient.deleteFile(remoteFileName);
				if (!del) {
					return UploadStatus.Delete_Remote_Faild;
				}
			}

			// Offset 0 means a fresh upload, so the result is Upload_New_File_Success,
			// Upload_New_File_Failed, or null on an exception.
			result = uploadFile(remoteFileName, local, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * 删除文件
	 * 
	 * @param remote
	 *            要删除的远程文件路径
	 * @return 删除结果
	 */
	@Override
	public DownloadStatus delete(String remote) {
		this.reConnect();// 连接ftp服务器
		try {
			// 尝试切换到本地被动模式
			ftpClient.enterLocalPassiveMode();
			// 设置文件类型为二进制文件，文本文件类型比较麻烦(可以考虑使用FTPClientConfig)
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// 设置文件编码
			ftpClient.setControlEncoding("UTF-8");

			// 侦测远程文件列表
			FTPFile[] files = ftpClient.listFiles(remote);
			// A path whose listing has zero or several entries is reported missing and nothing is
			// deleted.
			if (files.length != 1) {// 远程文件不存在
				System.out.println("远程文件不存在");
				return DownloadStatus.Remote_File_Noexist;
			}

			// 删除文件
			boolean del = ftpClient.deleteFile(remote);
			if (!del) {
				return DownloadStatus.Delete_Remote_Faild;
			}
		} catch (Exception e) {
			// Any thrown error is reported as Delete_Remote_Faild, the same as a refused delete.
			this.log.error("+-----ftp  error:" + e.getMessage());
			return DownloadStatus.Delete_Remote_Faild;
		} finally {
			this.disconnect();
		}
		return DownloadStatus.Delete_Remote_Succ;
	}

	/**
	 * 结束时关闭ftp连接
	 */
	@Override
	public void disconnect() {
		// A long-connection instance keeps its session open, and the next reConnect reuses it
		// because reConnect connects only when the client reports no connection.
		if (!this.isLongConnection()) {
			try {
				if (ftpClient.isConnected()) {
					ftpClient.disconnect();
				}
			} catch (Exception e) {
				this.log.error("+-------ftp 断开连接失败 error：" + e.getMessage());
			}
		}
	}

	/**
	 * 逐级目录创建远程服务器上文件夹
	 * 
	 * @param remote
	 *            远程服务器文件绝对路径
	 * @param ftpClient
	 *            FTPClient对象
	 * @return 目录创建是否成功
	 */
	public UploadStatus CreateDirecroty(String remote, FTPClient ftpClient) {
		UploadStatus status = UploadStatus.Create_Directory_Success;
		try {
			// directory keeps everything up to and including the last "/", e.g. "/a/b/c.txt" gives
			// "/a/b/"; when that folder can be entered at once nothing is created and the working
			// directory is left there for the caller.
			String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
			if (!ftpClient.changeWorkingDirectory(directory)) {
				// 如果远程目录不存在，则逐级创建远程服务器目录
				int start = 0;
				int end = 0;
				// An absolute path walks from the server root, skipping the leading "/"; a
				// relative path walks from the current working directory, which callers set to the
				// login folder.
				if (directory.startsWith("/")) {
					start = 1;
					ftpClient.changeWorkingDirectory("/");
				} else {
					start = 0;
				}
				// Trace for "/a/b/c.txt": start 1, end 2 gives "a"; then start 3, end 4 gives "b";
				// then start 5 and indexOf returns -1, so end <= start ends the loop. Each segment
				// is entered, or created and then entered, so the walk ends inside the target
				// folder.
				end = directory.indexOf("/", start);
				while (true) {
					String subDirectory = remote.substring(start, end);
					if (!ftpClient.changeWorkingDirectory(subDirectory)) {
						if (ftpClient.makeDirectory(subDirectory)) {
							ftpClient.changeWorkingDirectory(subDirectory);
						} else {
							System.out.println("创建目录失败");
							// A failed makeDirectory stops the walk at once, leaving the working
							// directory at the last folder reached.
							return UploadStatus.Create_Directory_Fail;
						}
					}

					start = end + 1;
					end = directory.indexOf("/", start);

					// 检查所有目录是否创建完毕
					if (end <= start) {
						break;
					}
				}
			}
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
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
	 * @param remoteSize
	 *            远程已有的字节数，大于0时从该位置续传
	 * @return 上传结果
	 */
	public UploadStatus uploadFile(String remoteFile, File localFile, long remoteSize) {
		// status stays null when opening either stream or the transfer throws.
		UploadStatus status = null;
		try {

			// Same one-percent step as download, at least 1; for a 10,000-byte file step is 100.
			long step = Math.max(localFile.length() / 100, 1);
			long process = 0;
			long localreadbytes = 0L;
			RandomAccessFile raf = new RandomAccessFile(localFile, "r");
			// Writes to remoteFile relative to the current working directory, which the caller has
			// already moved into the target folder.
			OutputStream out = ftpClient.appendFileStream(remoteFile);
			// 断点续传：从远程已有大小处继续
			if (remoteSize > 0) {
				ftpClient.setRestartOffset(remoteSize);
				// process starts at the resumed percentage, e.g. 4,000 of 10,000 bytes gives 40,
				// and the local read begins at the same byte.
				process = remoteSize / step;
				raf.seek(remoteSize);
				localreadbytes = remoteSize;
			}
			byte[] bytes = new byte[1024];
			int c;
			while ((c = raf.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				localreadbytes += c;
				// Prints whenever the percentage changes, unlike download, which prints only
				// multiples of 10.
				if (localreadbytes / step != process) {
					process = localreadbytes / step;
					if (this.isDebug) {
						System.out.println("上传进度:" + process);
					}
				}
			}
			out.flush();
			raf.close();
			out.close();

			// Reads the server's final reply after the data stream is closed; remoteSize decides
			// whether the resume or the new-file statuses are used.
			boolean result = ftpClient.completePendingCommand();
			if (remoteSize > 0) {
				status = result ? UploadStatus.Upload_From_Break_Success : UploadStatus.Upload_From_Break_Failed;
			} else {
				status = result ? UploadStatus.Upload_New_File_Success : UploadStatus.Upload_New_File_Failed;
			}

		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		}
		return status;
	}

	/**
	 * 批量上传文件到FTP服务器
	 * 
	 * @param filePath
	 *            本地文件路径到远程文件路径的映射，远程路径使用/home/directory1/subdirectory/file.ext
	 *            按照Linux上的路径指定方式，支持多级目录嵌套，支持递归创建不存在的目录结构
	 * @return 上传结果
	 */
	@Override
	public UploadStatus upload(Map<String, String> filePath) {
		// Entries are handled in the map's iteration order, and the first directory, delete or
		// upload failure aborts the remaining entries and gives its status (Upload_New_File_Failed
		// for an exception). Otherwise the result is the status of the last uploaded file, and null
		// for an empty map.
		UploadStatus result = null;
		Iterator<String> keys = filePath.keySet().iterator();
		try {
			// One login serves the whole batch; CreateDirecroty and uploadFile do not reconnect
			// per file.
			this.reConnect();// 连接ftp服务器
			while (keys.hasNext()) {
				String localFile = keys.next();
				String remoteFile = filePath.get(localFile);

				// 尝试切换到本地被动模式
				ftpClient.enterLocalPassiveMode();
				// 设置文件类型为二进制文件
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

				// 设置文件编码
				ftpClient.setControlEncoding("UTF-8");

				// 对远程目录的处理
				ftpClient.changeWorkingDirectory(this.home);

				// Each entry first returns to the login folder (the line above) because the
				// previous entry's CreateDirecroty left the working directory inside its own
				// folder, and every relative remote path must start from the same place.
				if (remoteFile.contains("/")) {
					// 创建服务器远程目录结构，创建失败直接返回
					if (CreateDirecroty(remoteFile, ftpClient) == UploadStatus.Create_Directory_Fail) {
						return UploadStatus.Create_Directory_Fail;
					}
					// The name is cut only after CreateDirecroty has used the full path.
					remoteFile = remoteFile.substring(remoteFile.lastIndexOf("/") + 1);
				}
				// 检查远程是否存在文件
				FTPFile[] files = ftpClient.listFiles(remoteFile);
				if (files.length == 1) {
					boolean del = ftpClient.deleteFile(remoteFile);
					if (!del) {
						return UploadStatus.Delete_Remote_Faild;
					}
				}

				result = uploadFile(remoteFile, new File(localFile), 0);
				// Offset 0 makes Upload_New_File_Success the only success value, so any other
				// result, including null from a thrown error, stops the batch.
				if (result != UploadStatus.Upload_New_File_Success) {
					return result;
				}
			}
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
			result = UploadStatus.Upload_New_File_Failed;
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * 列出指定ftp目录下的文件名（不含子目录）
	 * 
	 * @param dir
	 * @param type
	 * @param flag
	 *            true时只保留以type为后缀的文件
	 * @param checkTime
	 *            上次的修改时间
	 * @param isCheckTime
	 *            是否过滤老的文件
	 */
	public List<String> getFileNamesByDirectory(String dir, String type, boolean flag, Date checkTime, boolean isCheckTime) {
		// getPath gives dir a trailing "/"; the result holds bare names of the folder's files, not
		// paths.
		dir = this.getPath(dir);
		return this.getNames(dir, type, flag, checkTime, isCheckTime);
	}

	public void mkdir(String pathname) {
		// The trailing "/" makes CreateDirecroty treat every segment as a folder: "a/b" becomes
		// "a/b/" and both a and b are created, while without it "b" would be taken as a file name
		// and skipped.
		pathname = this.getPath(pathname);
		this.reConnect();// 连接ftp服务器
		try {
			this.CreateDirecroty(pathname, ftpClient);
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
	}

	public void rename(String from, String to) {
		this.reConnect();// 连接ftp服务器
		try {
			// Relative from and to paths resolve against the login folder, where reConnect leaves
			// the session.
			ftpClient.rename(from, to);
		} catch (IOException e) {
			this.log.error("+-----文件重命名失败！ error：" + e.getMessage());
		} finally {
			this.disconnect();
		}
	}

	/*----------------------------------私有方法区--------------------------------------*/

	private List<String> getNames(String path, String type, boolean flag, Date checkTime, boolean isCheckTime) {
		// Folders are skipped; with flag only names ending in "." + type are kept, e.g. type "csv"
		// keeps "a.csv" but not "a.csv.bak", and with isCheckTime only entries whose server
		// timestamp is strictly after checkTime. An error returns the names collected so far.
		List<String> list = new ArrayList<String>();
		this.reConnect();// 连接ftp服务器
		try {
			FTPFile[] subFiles = ftpClient.listFiles(path);
			for (FTPFile sf : subFiles) {
				if (!sf.isDirectory()) {
					if (flag) {// 后缀
						if (sf.getName().endsWith("." + type)) {
							if (isCheckTime) {
								if (sf.getTimestamp().getTime().after(checkTime)) {
									list.add(sf.getName());
								}
							} else {
								list.add(sf.getName());
							}
						}
					} else {// 不按后缀过滤
						if (isCheckTime) {
							// Same test as the branch above, done on Calendar values instead of
							// Date; both compare the same instant.
							if (sf.getTimestamp().after(this.toCalendar(checkTime))) {
								list.add(sf.getName());
							}
						} else {
							list.add(sf.getName());
						}
					}
				}
			}
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
		return list;
	}

	/**
	 * Returns folder paths relative to dir, each ending in "/", for folders at any depth that
	 * directly hold at least one file; an error returns the paths found so far.
	 */
	public List<String> getDirectoryFullNamesByDirectory(String dir, List<String> exclude_dir_list, Date checkTime, boolean isCheckTime) {
		List<String> list = new ArrayList<String>();
		dir = this.getPath(dir);
		this.reConnect();
		try {
			FTPFile[] subFiles = ftpClient.listFiles(dir);
			this.getDirectoryFullNames(list, "", subFiles, dir, exclude_dir_list, checkTime, isCheckTime);
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
		return list;
	}

	/**
	 * Depth-first walk: pname extends parentName, e.g. "a/" then "a/b/", and each child listing is
	 * fetched as monitor_dir + pname, so monitor_dir must end in "/". A folder is added before its
	 * subfolders are visited, and the list passed in is the one returned.
	 */
	private List<String> getDirectoryFullNames(List<String> list, String parentName, FTPFile[] subFiles, String monitor_dir, List<String> exclude_dir_list, Date checkTime, boolean isCheckTime)
			throws IOException {
		boolean haveFile = false;
		FTPFile sf;
		int length = subFiles.length;
		for (int i = 0; i < length; i++) {
			sf = subFiles[i];
			if (isCheckTime) {
				// Exclusion matches the bare folder name, so an excluded name is skipped at every
				// depth together with everything below it.
				if (sf.isDirectory() && !exclude_dir_list.contains(sf.getName())) {
					String pname = parentName + sf.getName() + "/";
					FTPFile[] childFiles = ftpClient.listFiles(monitor_dir + pname);
					if (!pname.equals("")) {
						haveFile = false;
						int childCount = childFiles.length;
						// The scan stops at the first file; a folder holding only subfolders is
						// not added, though its subfolders are still visited.
						for (int j = 0; j < childCount; j++) {
							FTPFile subSF = childFiles[j];
							if (subSF.isFile()) {
								haveFile = true;
								break;
							}
						}
						if (haveFile) {
							list.add(pname);
						}
					}
					this.getDirectoryFullNames(list, pname, childFiles, monitor_dir, exclude_dir_list, checkTime, isCheckTime);
				}
			} else {
				if (sf.isDirectory() && !exclude_dir_list.contains(sf.getName())) {
					String pname = parentName + sf.getName() + "/";
					FTPFile[] childFiles = ftpClient.listFiles(monitor_dir + pname);
					if (!pname.equals("")) {
						haveFile = false;
						int childCount = childFiles.length;
						for (int j = 0; j < childCount; j++) {
							FTPFile subSF = childFiles[j];
							if (subSF.isFile()) {
								haveFile = true;
								break;
							}
						}
						if (haveFile) {
							list.add(pname);
						}
					}
					this.getDirectoryFullNames(list, pname, childFiles, monitor_dir, exclude_dir_list, checkTime, isCheckTime);
				}
			}
		}
		return list;
	}

	/**
	 * Mirrors the files, not folders, of the remote folder path into localpath; with flag only
	 * names ending in "." + type are taken. Each fetch goes through download, which logs in and
	 * out on its own.
	 */
	public void downLoad(String localpath, String path, String type, boolean flag) {
		this.reConnect();// 连接ftp服务器
		path = this.getPath(path);
		try {
			FTPFile[] subFiles = ftpClient.listFiles(path);
			for (FTPFile sf : subFiles) {
				try {
					if (!sf.isDirectory()) {
						String file_url = this.getPath(localpath) + sf.getName();
						File localFile = new File(file_url);
						// Names that resolve outside localpath, such as one containing "../", are
						// skipped before anything is written.
						if (!this.isInsideDirectory(new File(this.getPath(localpath)), localFile)) {
							this.log.error("本地文件路径不在目标目录内：" + sf.getName());
							continue;
						}
						// mkdir creates only the last level of the parent folder; missing levels
						// above it are not created.
						localFile.getParentFile().mkdir();
						if (flag) {
							if (sf.getName().endsWith("." + type)) {
								// With remote 2,000 and local 1,500 bytes the local file is
								// deleted and fetched again; with 2,000 and 2,000 it is skipped; a
								// local 2,500 matches no fetching branch; a missing local file is
								// fetched.
								if (localFile.exists() && sf.getSize() > localFile.length()) {
									localFile.delete();
									this.download(path + sf.getName(), file_url);
								} else if (localFile.exists() && sf.getSize() == localFile.length()) {

								} else {
									if (!localFile.exists()) {
										this.download(path + sf.getName(), file_url);
									}
								}
							}
						} else {
							if (localFile.exists() && sf.getSize() > localFile.length()) {
								localFile.delete();
								this.download(path + sf.getName(), file_url);
							} else if (localFile.exists() && sf.getSize() == localFile.length()) {

							} else {
								if (!localFile.exists()) {
									this.download(path + sf.getName(), file_url);
								}
							}
						}
					}
				} catch (Exception e) {
					// A thrown error, including an IOException from isInsideDirectory, reruns the
					// whole method from a fresh listing while error_time is below 50; the log
					// shows 49 after the first failure. When the rerun returns, this loop goes on
					// with the remaining entries.
					this.error_time++;
					this.log.error("下载失败：剩余尝试次数" + (50 - this.error_time) + "次", e);
					if (this.error_time < 50) {
						this.downLoad(localpath, path, type, flag);
					}
				}
			}
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
	}

	/**
	 * Fetches only the entry named fileName from ftpPath into localpath by the same size rules,
	 * returning as soon as an equal-size local copy is found; the path check runs for every listed
	 * file before the name is compared.
	 */
	public void downLoad(String ftpPath, String fileName, String localpath) {
		this.reConnect();// 连接ftp服务器
		ftpPath = this.getPath(ftpPath);
		try {
			FTPFile[] subFiles = ftpClient.listFiles(ftpPath);
			FTPFile sf;
			int length = subFiles.length;
			for (int i = 0; i < length; i++) {
				sf = subFiles[i];
				try {
					if (!sf.isDirectory()) {
						String file_url = this.getPath(localpath) + sf.getName(); // 本地文件路径
						File localFile = new File(file_url);
						if (!this.isInsideDirectory(new File(this.getPath(localpath)), localFile)) {
							this.log.error("本地文件路径不在目标目录内：" + sf.getName());
							continue;
						}
						localFile.getParentFile().mkdir();
						if (sf.getName().equals(fileName)) {
							if (localFile.exists() && sf.getSize() > localFile.length()) {
								localFile.delete();
								this.download(ftpPath + sf.getName(), file_url);
							} else if (!localFile.exists()) {
								this.download(ftpPath + sf.getName(), file_url);
							} else if (localFile.exists() && sf.getSize() == localFile.length()) {
								return;
							}
						}
					}
				} catch (Exception e) {
					this.error_time++;
					this.log.error("下载失败：剩余尝试次数" + (50 - this.error_time) + "次", e);
					if (this.error_time < 50) {
						this.downLoad(ftpPath, fileName, localpath);
					}
				}
			}
		} catch (Exception e) {
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
	}

	/**
	 * file_url names a remote file, so download is given file_url itself rather than a folder plus
	 * name. Returns false when a fetch doesn't give Download_New_Success or the listing throws,
	 * and true when nothing needed fetching.
	 */
	public boolean downLoad(String file_url, String localpath) {
		boolean result = true;
		this.reConnect();// 连接ftp服务器
		try {
			FTPFile[] subFiles = ftpClient.listFiles(file_url);
			FTPFile sf;
			int length = subFiles.length;
			for (int i = 0; i < length; i++) {
				sf = subFiles[i];
				try {
					if (!sf.isDirectory()) {
						String localFilePath = this.getPath(localpath) + sf.getName(); // 本地文件路径
						File localFile = new File(localFilePath);
						if (!this.isInsideDirectory(new File(this.getPath(localpath)), localFile)) {
							this.log.error("本地文件路径不在目标目录内：" + sf.getName());
							continue;
						}
						localFile.getParentFile().mkdir();
						if (localFile.exists() && sf.getSize() > localFile.length()) {
							localFile.delete();
							result &= this.download(file_url, localFilePath) == DownloadStatus.Download_New_Success;
						} else if (!localFile.exists()) {
							result &= this.download(file_url, localFilePath) == DownloadStatus.Download_New_Success;
						} else if (localFile.exists() && sf.getSize() == localFile.length()) {
							return result;
						}
					}
				} catch (Exception e) {
					this.error_time++;
					this.log.info("下载失败：剩余尝试次数" + (50 - this.error_time) + "次", e);
					if (this.error_time < 50) {
						this.downLoad(file_url, localpath);
					}
				}
			}
		} catch (Exception e) {
			result = false;
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * Deletes the first non-folder entry of ftpPath named fileName through delete and returns
	 * whether that gave Delete_Remote_Succ; returns true when no such file is listed.
	 */
	public boolean deleteFile(String ftpPath, String fileName) {
		this.reConnect();
		boolean result = true;
		ftpPath = this.getPath(ftpPath);
		try {
			FTPFile[] subFiles = ftpClient.listFiles(ftpPath);
			FTPFile sf;
			int length = subFiles.length;
			for (int i = 0; i < length; i++) {
				sf = subFiles[i];
				try {
					if (!sf.isDirectory()) {
						if (sf.getName().equals(fileName)) {
							return this.delete(ftpPath + sf.getName()) == DownloadStatus.Delete_Remote_Succ;
						}
					}
				} catch (Exception e) {
					this.log.info("FTP删除文件失败");
					result = false;
				}
			}
		} catch (Exception e) {
			result = false;
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * Deletes file_url when its listing holds a non-folder entry and reports whether delete
	 * succeeded; an empty listing returns true.
	 */
	public boolean deleteFile(String file_url) {
		boolean result = true;
		this.reConnect();
		try {
			FTPFile[] subFiles = ftpClient.listFiles(file_url);
			FTPFile sf;
			int length = subFiles.length;
			for (int i = 0; i < length; i++) {
				sf = subFiles[i];
				try {
					if (!sf.isDirectory()) {
						return this.delete(file_url) == DownloadStatus.Delete_Remote_Succ;
					}
				} catch (Exception e) {
					result = false;
					this.log.info("FTP删除文件失败");
				}
			}
		} catch (Exception e) {
			result = false;
			this.log.error("+-----ftp  error:" + e.getMessage());
		} finally {
			this.disconnect();
		}
		return result;
	}

	/**
	 * 确保路径以分隔符结尾
	 */
	private String getPath(String dir) {
		// "data" becomes "data/"; a path already ending in "/" or the platform separator is kept,
		// so callers can join a name straight onto the result.
		if ((!dir.endsWith("/")) && (!dir.endsWith(File.separator))) {
			dir += "/";
		}
		return dir;
	}

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private boolean isInsideDirectory(File base, File file) throws IOException {
		// Both paths are made canonical, resolving ".."; the separator added to basePath makes
		// "/tmp/ab/x" fail against base "/tmp/a" while "/tmp/a/x" passes, and the base itself
		// fails.
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Date转换为Calendar
	 */
	private Calendar toCalendar(Date time) {
		// Only the instant matters for the after comparison in getNames.
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal;
	}

	/*----------------------------------getter,setter方法区--------------------------------------*/
	public String getRemote_encoding() {
		return remote_encoding;
	}

	/**
	 * A new encoding takes effect at the next connect.
	 */
	public void setRemote_encoding(String remote_encoding) {
		this.remote_encoding = remote_encoding;
	}

	public String getLocal_encoding() {
		return local_encoding;
	}

	public void setLocal_encoding(String local_encoding) {
		this.local_encoding = local_encoding;
	}

	public String getHostname() {
		return hostname;
	}

	/**
	 * Takes effect at the next connect; an open session keeps its host.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isLongConnection() {
		return isLongConnection;
	}

	/**
	 * Only changes whether later disconnect calls close the session; nothing connects or closes
	 * here.
	 */
	public void setLongConnection(boolean isLongConnection) {
		this.isLongConnection = isLongConnection;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

}
