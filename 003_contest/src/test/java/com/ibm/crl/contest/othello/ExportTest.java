/*
 * Checks that Export.export zips a class file tree from a classpath folder together with an
 * entry.txt that holds the main class name.
 */
package com.ibm.crl.contest.othello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packsEntryAndClasspathTree() throws Exception {
		File cp = tmp.newFolder("cp");
		File cls = new File(cp, "wr/MyPlayer.class");
		cls.getParentFile().mkdirs();
		// Arbitrary content; it only has to come back byte for byte.
		byte[] bytes = { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE };
		Files.write(cls.toPath(), bytes);
		File zip = new File(tmp.getRoot(), "player.zip");

		Export.export(cp.getPath(), "wr.MyPlayer", zip);

		try (ZipFile z = new ZipFile(zip)) {
			// Exactly two entries: entry.txt and the class file under its package path.
			assertEquals(2, z.size());
			assertEquals("wr.MyPlayer", new String(z.getInputStream(z.getEntry("entry.txt")).readAllBytes()));
			assertArrayEquals(bytes, z.getInputStream(z.getEntry("wr/MyPlayer.class")).readAllBytes());
		}
	}

}
