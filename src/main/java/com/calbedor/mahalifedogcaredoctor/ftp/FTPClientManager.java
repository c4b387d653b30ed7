package com.calbedor.mahalifedogcaredoctor.ftp;

import com.calbedor.mahalifedogcaredoctor.AppConstants;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches dog pictures from the picture server into AppConstants.PATH.
 */
public class FTPClientManager {

	/** The picture server: this machine. */
	private static final String HOST = "localhost";
	private static final int PORT = 2121;

	/**
	 * Downloads the file called name in binary mode to AppConstants.PATH + name. A failed
	 * download leaves no local file behind.
	 */
	public void downloadFile(String name) {
		FTPClient client = new FTPClient();
		File localFile = new File(AppConstants.PATH + name);
		boolean done = false;
		try {
			client.connect(HOST, PORT);
			if (client.login("anonymous", "")) {
				client.enterLocalPassiveMode();
				client.setFileType(FTP.BINARY_FILE_TYPE);
				OutputStream out = new FileOutputStream(localFile);
				try {
					done = client.retrieveFile(name, out);
				} finally {
					out.close();
				}
				client.logout();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (!done) {
				localFile.delete();
			}
			try {
				client.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
