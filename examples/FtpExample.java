import java.io.File;
import java.nio.file.Files;

import com.ibm.crl.webbr.common.ftp.serviceimp.FTPUtils;
import com.ibm.crl.webbr.common.ftp.serviceimp.SFTPUtils;

/**
 * Uploads a file to 127.0.0.1 and downloads it again, over FTP and over SFTP, in the login folder:
 * FtpExample USER PASSWORD [FTP_PORT [SSH_PORT]]. SFTP needs the host key in ~/.ssh/known_hosts.
 */
public class FtpExample {
	public static void main(String[] args) throws Exception {
		String user = args[0], password = args[1];
		int ftpPort = args.length > 2 ? Integer.parseInt(args[2]) : 21;
		int sshPort = args.length > 3 ? Integer.parseInt(args[3]) : 22;
		File dir = Files.createTempDirectory("ftpexample").toFile();
		File local = new File(dir, "示例.txt");
		Files.writeString(local.toPath(), "hello");

		FTPUtils ftp = new FTPUtils("127.0.0.1", ftpPort, user, password, false, false, "UTF-8");
		System.out.println("FTP upload: " + ftp.upload(local, "ftpexample/示例.txt"));
		File fromFtp = new File(dir, "ftp.txt");
		System.out.println("FTP download: " + ftp.download("ftpexample/示例.txt", fromFtp.getPath()) + " " + Files.readString(fromFtp.toPath()));

		SFTPUtils sftp = new SFTPUtils("127.0.0.1", sshPort, user, password);
		sftp.upload(local.getPath(), ".");
		File fromSftp = new File(dir, "sftp.txt");
		sftp.download(".", "示例.txt", fromSftp.getPath());
		System.out.println("SFTP download: " + Files.readString(fromSftp.toPath()));
	}
}
