/*
 * A lazily created singleton that loads key=value lines from the text.txt resource into a table.
 * get returns null for unknown keys, and a failed read leaves the table empty.
 */
package com.ibm.crl.contest.othello;

import java.io.IOException;
import java.util.Hashtable;

public class Text {

	private static Text o;
	
	public static Text o() {
		if (o == null) o = new Text();
		return o;
	}

	Hashtable<String, String> hashtable = new Hashtable<String, String>();
	
	private Text() {
		try {
			String[] lines = Dir.readResourceAsLines(Text.class, "text.txt");
			for (String line : lines) {
				// Splits at the first '=' only, so values may contain '='. Every line needs at
				// least one '='.
				String[] kv = line.split("=", 2);
				hashtable.put(kv[0], kv[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String get(String key) {
		return hashtable.get(key);
	}
	
	public static void main(String[] args) {

	}
	
}
