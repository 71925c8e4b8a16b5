/*
 * UTF-8 text helpers for whole files and for the lines of class-relative resources.
 */
package com.ibm.crl.contest.othello;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Text file helpers; everything is UTF-8.
 */
public class Dir {

	public static String readFile(File file) throws IOException {
		// Decodes all bytes at once, and malformed sequences become replacement characters instead
		// of raising an error.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static void write(File file, String text) throws IOException {
		// With no open options, Files.write creates the file or truncates an existing one.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Lines of a resource in the same package as clazz.
	 */
	public static String[] readResourceAsLines(Class clazz, String name) throws IOException {
		// The name resolves relative to clazz's package unless it starts with '/'.
		InputStream in = clazz.getResourceAsStream(name);
		// An absent resource becomes a FileNotFoundException, an IOException, rather than a later
		// NullPointerException.
		if (in == null) throw new FileNotFoundException(name);
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null) lines.add(line);
		} finally {
			// Closing in finally also closes the resource stream when reading fails.
			reader.close();
		}
		return lines.toArray(new String[lines.size()]);
	}

}
