/*
 * Runs the FlushTrigger program in its own JVM with this test's classpath, then checks its exit
 * code, its output and the bytes it leaves in a swap file in a per-test temporary folder. run
 * blocks until the child exits, so the exit value and output are complete when read.
 */
package com.ibm.crl.jomo.elb;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlushTriggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process run(String... args) throws Exception {
		// Four fixed slots come before the caller's arguments: the java binary, -cp, the classpath
		// and the main class name.
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = FlushTrigger.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.waitFor();
		return p;
	}

	@Test
	public void setsFlagAndReportsOneAlreadySet() throws Exception {
		File swap = tmp.newFile(".elbswap");
		// The swap file starts as two zero bytes. A run with "1" sets the second byte to 1. A
		// second run still exits 0, but its output contains "has not been process".
		Files.write(swap.toPath(), new byte[] { 0, 0 });
		Assert.assertEquals(0, run(tmp.getRoot().getPath(), "1").exitValue());
		Assert.assertArrayEquals(new byte[] { 0, 1 }, Files.readAllBytes(swap.toPath()));
		Process again = run(tmp.getRoot().getPath(), "1");
		Assert.assertEquals(0, again.exitValue());
		Assert.assertTrue(new String(again.getInputStream().readAllBytes()).contains("has not been process"));
	}

	/**
	 * Each test gets a fresh folder, so no .elbswap file exists here.
	 */
	@Test
	public void exitsTwoOnMissingSwapFileOrWrongArguments() throws Exception {
		Assert.assertEquals(2, run(tmp.getRoot().getPath(), "0").exitValue());
		Assert.assertEquals(2, run(tmp.getRoot().getPath()).exitValue());
	}
}
