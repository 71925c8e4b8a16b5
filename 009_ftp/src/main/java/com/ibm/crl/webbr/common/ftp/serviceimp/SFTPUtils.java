/*
 * Runs single SFTP operations with JSch. Each public method calls connect, which opens a new
 * session and sftp channel and stores the channel in the sftp field, works relative to a directory
 * it changes into, then calls disconnect to close the channel and its session. Upload, download,
 * delete, rename and listFiles log errors and rethrow them as RuntimeException. createDir instead
 * logs mkdir and cd failures and continues. Concurrent calls on one instance would overwrite each
 * other's channel field.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 服务器上传下载工具类
 */
public class SFTPUtils {
	public static Logger logger = Logger
	.getLogger(SFTPUtils.class);
	
	/**
	 * Channel of the operation in progress; replaced by each connect and closed by disconnect.
	 */
	private ChannelSftp sftp = null;
	
	private String userName;
	
	private String password;
	
	private String host;
	
	private int port;

	
	public SFTPUtils(String host,int port, String userName, String password) {
		this.userName = userName;
		this.password = password;
		this.host = host;
		this.port = port;
	}
	
	
	/**
	 * 连接sftp服务器
	 */
	private ChannelSftp connect() {
		// StrictHostKeyChecking is "yes", so the host key must already be in ~/.ssh/known_hosts.
		// Otherwise the error is logged and thrown to the caller.
		try {
			// Authentication uses the password only, and any failure while connecting the session
			// or opening the channel goes to the catch below.
			JSch jsch = new JSch();
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			jsch.getSession(userName, host, port);
			Session sshSession=jsch.getSession(userName, host, port);
			sshSession.setPassword(password);
			Properties sshConfig=new Properties();
			sshConfig.put("StrictHostKeyChecking", "yes");
			sshSession.setConfig(sshConfig);
			sshSession.connect();
			Channel channel=sshSession.openChannel("sftp");
			channel.connect();
			sftp = (ChannelSftp)channel;
			sftp.setFilenameEncoding("UTF-8");
		} catch (Exception e) {
			logger.error("连接失败！" + e.getMessage());
			throw new RuntimeException("连接失败！" + e.getMessage(), e);
		}
		
		return sftp;
	}
	
	/**
	 * 关闭连接 server
	 */
	private void disconnect() {
		// Closes the channel and then its session; a null field, before any connect, does nothing.
		if (this.sftp != null) {
			if (this.sftp.isConnected()) {
				this.sftp.disconnect();
				
			}
			try {
				this.sftp.getSession().disconnect();
			} catch (JSchException e) {
				logger.error("关闭连接失败！" + e.getMessage());
			}
		}
	}
	
	/**
	 * 将本地文件上传到sftp指定目录
	 * @param uploadFile 本地文件路径
	 * @param directory 上传到该目录
	 */
	
	public void upload(String uploadFile,String directory) {
		// The remote name is the local file's name. A null or empty directory leaves the channel
		// in its starting directory.
		this.connect();
		
		try {
			if (directory != null && !"".equals(directory)) {
				this.sftp.cd(directory);
			}
			
			File file = new File(uploadFile);
			String fileName = file.getName();
			this.sftp.setFilenameEncoding("UTF-8");
			this.sftp.put(new FileInputStream(file), fileName);
			System.out.println("======="+fileName);
		
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("上传失败！" + e.getMessage());
			throw new RuntimeException("上传失败！" + e.getMessage(), e);
		} finally {
			this.disconnect();
		}
	}
	
	/**
	 * 下载文件
	 * @param directory 下载目录
	 * @param downloadFile 下载的文件
	 * @param saveFile 存在本地的路径
	 */
	public void download(String directory, String downloadFile,
			String saveFile){
		// When a directory is given, downloadFile is resolved relative to it; saveFile is the
		// local destination path.
		this.connect();
		
		try {
			if (directory != null && !"".equals(directory)) {
				this.sftp.cd(directory);
			}
			
			File file = new File(saveFile);
			this.sftp.get(downloadFile, file.getPath());
		} catch (Exception e) {
			logger.error("下载文件失败   " + e.getMessage());
			throw new RuntimeException("下载文件失败   " + e.getMessage(), e);
		} finally {
			disconnect();
		}
	}

	
	/**
	 * 在指定目录下创建文件夹
	 * @param filepath  完整目录  如：/temp/test/kk
	 */
	public void createDir(String filepath) throws SftpException {
		// Example "/temp/test/kk" with only /temp present: changing into /temp/test fails, so the
		// recursive call creates /temp/test on its own connection, and this call then makes kk
		// there. If the folder already exists, it is only entered.
		this.connect();
		
		boolean bcreated = false;//是否已经创建
		boolean bparent = false;//父目录是否已经存在
		File file = new File(filepath);
		String ppath = file.getParent();//得到父目录
		try {//试着进入父目录
			sftp.cd(ppath);
			bparent = true;
		} catch (SftpException e1) {
			bparent = false;
		}
		
		try {
			if(bparent){//若父目录存在
				try{
					sftp.cd(filepath);
					bcreated = true;
				}catch(Exception e){
					bcreated = false;
				}
				if(!bcreated){
					sftp.mkdir(filepath);
					bcreated = true;
				}
			}else{//若父目录不存在，递归创建
				// Saved because the recursive call's connect overwrites sftp with a new channel
				// and then disconnects that channel.
				ChannelSftp channel = sftp;
				createDir(ppath);
				sftp = channel;
				sftp.cd(ppath);
				sftp.mkdir(filepath);
			}
		} catch (SftpException e) {
			// mkdir errors are only logged; the final cd logs again if the folder is still
			// missing.
			logger.error("mkdir failed：" + e.getMessage());
		}
		
		try {
			sftp.cd(filepath);
		} catch (SftpException e) {
			logger.error("can not cd into :" + filepath);
		}
		
		this.disconnect();
	}
	
	/**
	 * deleteFile is relative to directory, which is always changed into, with no null check.
	 */
	public void delete(String directory, String deleteFile) {
		this.connect();
		try {
			this.sftp.cd(directory);
			this.sftp.rm(deleteFile);
		} catch(Exception e) {
			logger.error("删除失败！" + e.getMessage());
			throw new RuntimeException("删除失败！" + e.getMessage(), e);
		} finally {
			this.disconnect();
		}
	}
	

	/**
	 * Both oldName and newName are relative to directory.
	 */
	public void rename(String directory, String oldName, String newName) {
		this.connect();
		try {
			this.sftp.cd(directory);
			this.sftp.rename(oldName, newName);
		} catch (Exception e) {
			logger.error("文件重命名失败！" + e.getMessage());
			throw new RuntimeException("文件重命名失败！" + e.getMessage(), e);
		} finally {
			this.disconnect();
		}
	}
	/**
	 * 列出目录下的所有文件
	 */
	public Vector listFiles(String directory) {
		// Returns the JSch listing of directory; the connection is closed before the method
		// returns.
		Vector vector = new Vector();
		this.connect();
		try {
			vector = this.sftp.ls(directory);
		} catch (SftpException e) {
			logger.error("获取目录列表异常：" + e.getMessage());
			throw new RuntimeException("获取目录列表异常：" + e.getMessage(), e);
		} finally {
			this.disconnect();
		}
		
		return vector;
	}
}
