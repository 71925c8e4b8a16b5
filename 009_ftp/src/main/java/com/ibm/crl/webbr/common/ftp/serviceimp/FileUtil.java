/*
 * Deletes one local file, returning File.delete's result.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import java.io.File;

/**
 * 本地文件工具
 */
public class FileUtil {

	public static boolean deleteFile(File file) {
		return file.delete();
	}
}
