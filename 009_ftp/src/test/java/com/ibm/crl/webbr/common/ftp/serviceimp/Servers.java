/*
 * Starts the servers the FTP and SCP tests connect to and provides UTF-8 file helpers. ftp starts
 * an FTP server with a writing user and a read-only user, both rooted at one folder and starting
 * in /home/demo; port reads back the port it picked. ssh starts an SSH server offering SCP and
 * SFTP on a virtual file system and records its host key in known_hosts. java runs a class's main
 * in a child JVM.
 */
package com.ibm.crl.webbr.common.ftp.serviceimp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory;
import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/** In-JVM FTP and SSH servers on 127.0.0.1 for the tests, and small file helpers. */
final class Servers {
	static final String USER = "demo", PASS = "secret", READER = "reader";
	static final String CN = "2012-06-20_甲号风场_短期预测_2012-06-28.xls";

	/** FTP server rooted at root, on a free port; the login folder is /home/demo below it, as with vsftpd. */
	static FtpServer ftp(File root) throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, which port() reads back after start.
		lf.setPort(0);
		sf.addListener("default", lf.createListener());
		BaseUser u = new BaseUser();
		u.setName(USER);
		u.setPassword(PASS);
		u.setHomeDirectory(root.getPath());
		// Only USER gets WritePermission. READER gets no authorities, so its writes are refused.
		u.setAuthorities(List.of(new WritePermission()));
		sf.getUserManager().save(u);
		BaseUser r = new BaseUser(); // READER may read but not write
		r.setName(READER);
		r.setPassword(PASS);
		r.setHomeDirectory(root.getPath());
		sf.getUserManager().save(r);
		// The login folder must exist on disk before a session can change into it.
		new File(root, "home/demo").mkdirs();
		// Every session's view starts in /home/demo, so relative remote paths resolve there and
		// absolute ones from the root.
		sf.setFileSystem(user -> {
			FileSystemView v = new NativeFileSystemFactory().createFileSystemView(user);
			v.changeWorkingDirectory("/home/demo");
			return v;
		});
		FtpServer s = sf.createServer();
		s.start();
		return s;
	}

	static int port(FtpServer s) {
		// The cast is needed because getListener is reached here only through DefaultFtpServer.
		return ((DefaultFtpServer) s).getListener("default").getPort();
	}

	/** SSH server (SFTP and SCP) rooted at root; its RSA key is written to home/.ssh/known_hosts. */
	static SshServer ssh(int port, File root, File home) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair key = g.generateKeyPair();
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(port);
		sshd.setKeyPairProvider(KeyPairProvider.wrap(key));
		// Only the diffie-hellman group14 key exchange and plain rsa signatures are offered, so
		// clients must negotiate these.
		sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, List.of(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
		sshd.setSignatureFactories(new ArrayList<>(List.of(BuiltinSignatures.rsa)));
		// Only USER with PASS may log in; READER has no SSH login.
		sshd.setPasswordAuthenticator((u, p, s) -> USER.equals(u) && PASS.equals(p));
		// Client paths such as /dst resolve under root.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		sshd.setCommandFactory(new ScpCommandFactory());
		sshd.start();
		String host = port == 22 ? "127.0.0.1" : "[127.0.0.1]:" + sshd.getPort();
		File known = new File(home, ".ssh/known_hosts");
		known.getParentFile().mkdirs();
		// Appending means several servers sharing one home add lines instead of replacing earlier
		// keys.
		Files.writeString(known.toPath(), host + " " + PublicKeyEntry.toString(key.getPublic()) + "\n", StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return sshd;
	}

	/** Runs a program's main in its own JVM, in folder dir, with -D settings; returns its exit code. */
	static int java(File dir, Class<?> main, String... props) throws Exception {
		// Uses the same java binary and class path as the test JVM so the child finds the test
		// classes.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		for (String p : props) {
			cmd.add("-D" + p);
		}
		cmd.add(main.getName());
		// Output and error are merged and discarded so the child never blocks on a full pipe. Only
		// the exit code is returned.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		return p.waitFor();
	}

	static File write(File f, String text) throws IOException {
		// f needs a parent part, because a bare name has a null parent file and throws
		// NullPointerException here.
		f.getParentFile().mkdirs();
		// Overwrites any existing text. f is returned so the call can sit inside another
		// expression.
		Files.writeString(f.toPath(), text, StandardCharsets.UTF_8);
		return f;
	}

	static String read(File f) throws IOException {
		return Files.readString(f.toPath(), StandardCharsets.UTF_8);
	}
}
