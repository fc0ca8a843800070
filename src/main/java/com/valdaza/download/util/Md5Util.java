package com.valdaza.download.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility used for getting the MD5 signature of a file. This can be used
 * to verify a file has downloaded correctly.
 * 
 * @see DownloadController
 */
public final class Md5Util {
	
	/**
	 * Returns lowercase hex with two digits per byte, 32 characters for MD5.
	 */
	public static String computeMd5(String filename) throws IOException, NoSuchAlgorithmException {
		System.out.println("getting MD5 for " + filename);
		byte[] data = computeDigest(filename);
		String md5sum = "";
		for (int i=0; i<data.length; i++) {
			// Adding 0x100 keeps the leading zero. Example: 0x0a becomes "10a", and dropping the
			// first character gives "0a".
			md5sum += Integer.toString( ( data[i] & 0xff ) + 0x100, 16).substring( 1 );
		}
		return md5sum;
	}
	
	private static byte[] computeDigest(String filename) throws IOException, NoSuchAlgorithmException {
		InputStream is = new FileInputStream(filename);
		byte[] buffer = new byte[1024];
		MessageDigest complete = MessageDigest.getInstance("MD5");
		int numRead;
		do {
			numRead = is.read(buffer);
			// Reads that return no bytes are skipped.
			if (numRead > 0) {
				complete.update(buffer, 0, numRead);
			}
		} while (numRead != -1);
		is.close();
		return complete.digest();
	}
}
