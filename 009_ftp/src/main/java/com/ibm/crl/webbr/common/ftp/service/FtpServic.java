package com.ibm.crl.webbr.common.ftp.service;

import com.ibm.crl.webbr.common.ftp.serviceimp.DownloadStatus;
import com.ibm.crl.webbr.common.ftp.serviceimp.UploadStatus;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Outcomes come back as DownloadStatus or UploadStatus values, and delete also uses
 * DownloadStatus.
 */
public interface FtpServic {

	public boolean connect(String hostname, int port, String username, String password)
	throws IOException;
	
	/**
	 * 判断远程文件是否存在
	 * @param remote
	 * @throws Exception
	 */
	public DownloadStatus IsFileExist(String remote) throws Exception;
	
	/**
	 * 根据远程文件url，下载文件到本地目录
	 * @param remote 
	 * @param local
	 * @return
	 * @throws IOException
	 */
	public DownloadStatus download(String remote, String local) throws IOException;

	/**
	 * 上传本地文件到服务器
	 * @param local
	 * @param remote
	 * @return
	 * @throws IOException
	 */
	public UploadStatus upload(File local, String remote) throws IOException;
	
	/**
	 * Each map key is a local file path and its value is the remote path for that file.
	 */
	public UploadStatus upload(Map<String,String> filePath) throws IOException;

	/**
	 * 根据远程文件路径，删除远程服务器上文件
	 * @param remote
	 * @return
	 * @throws IOException
	 */
	public DownloadStatus delete(String remote) throws IOException;
	
	/**
	 * 断开与远程服务器的连接
	 * @throws IOException
	 */
	public void disconnect() throws IOException;
}
