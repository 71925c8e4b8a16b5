/*
 * Packs a class name and a directory tree into a zip file: an entry.txt entry holding the name
 * comes first, then every file under the directory, stored under its relative path.
 */
package com.ibm.crl.contest.othello;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Export {

	public static void add(ZipOutputStream o, File f, String path) throws IOException {
		if (f.isDirectory()) {
			File[] fs = f.listFiles();
			// Paths are joined with '/', and the root call passes "". A file bin/a/B.class
			// exported from bin therefore becomes entry a/B.class, with no leading slash.
			if (path.length() > 0) path += "/";
			for (File file : fs) add(o, file, path + file.getName());
			return;
		}
		ZipEntry entry = new ZipEntry(path);
		o.putNextEntry(entry);
		FileInputStream in = new FileInputStream(f);
		byte[] buf = new byte[1024];
		while (true) {
			int len = in.read(buf);
			if (len < 0) break;
			o.write(buf, 0, len);
		}
		in.close();
		o.closeEntry();
	}

	public static void export(String cp, String cls, File output) throws IOException {
		ZipOutputStream o = new ZipOutputStream(new FileOutputStream(output));
		ZipEntry e = new ZipEntry("entry.txt");
		o.putNextEntry(e);
		o.write(cls.getBytes());
		o.closeEntry();
		add(o, new File(cp), "");
		o.close();
	}

}
