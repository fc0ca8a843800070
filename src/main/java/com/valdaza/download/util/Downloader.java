/*
 * A Runnable that fetches a URL over HTTP into a file in chunks of up to MAX_BUFFER bytes. It
 * reports through a Handler with STATUS_UPDATE messages carrying id in arg1 and a status in arg2.
 * setHandler must be called before run, since progress, error and abort reports all post through
 * it. A caught exception ends the transfer and is reported as ERROR_OCCURRED; stopDownload sets a
 * volatile flag that is checked after each read.
 */
package com.valdaza.download.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader implements Runnable {
	
	public static final int STATUS_UPDATE = 153;

	public static final int ERROR_OCCURRED = 0x00;
	public static final int PROGRESS_CHANGED = 0x01;
	public static final int DOWNLOAD_FINISHED = 0x02;
	public static final int DOWNLOAD_ABORTED = 0x03;

	private String url;
	private String filename;
	private String errMsg = "";
	private int progress = -1;
	private volatile boolean stopDownload = false;
	private Handler handler;
	private int id = 0;

	public Downloader(String url, String filename) {
		this.url = url;
		this.filename = filename;
	}

	public Downloader setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}

	private static final int MAX_BUFFER = 10240;

	private void download(String url, String filename) {
		OutputStream output = null;
		InputStream input = null;
		HttpURLConnection dConn = null;
		File f;

		try {
			byte[] buffer = new byte[MAX_BUFFER];

			f = new File(filename);

			if (!f.exists()) new File(f.getParent()).mkdirs();

			URL dUrl = new URL(url);
			dConn = (HttpURLConnection) dUrl.openConnection();
			dConn.connect();

			int resp = dConn.getResponseCode();
			if (resp != HttpURLConnection.HTTP_OK) throw new Exception("Invalid response code: " + resp);

			int fileLen = dConn.getContentLength();
			// getContentLength returns -1 when the length is unknown, so such responses are
			// rejected here.
			if (fileLen < 1) throw new Exception("Invalid content length!");

			long totalSize = fileLen;
			long sizeDownloaded = 0;

			input = dConn.getInputStream();

			int readBytes;
			while ((readBytes = input.read(buffer)) != -1 && !stopDownload) {
				// The file is opened only once the first chunk arrives, and progress 0 is posted
				// then.
				if (output == null) {
					f.createNewFile();
					output = new FileOutputStream(f);
					setProgress(0);
				}

				output.write(buffer, 0, readBytes);
				sizeDownloaded += readBytes;
				// Long arithmetic keeps sizeDownloaded * 100 from overflowing; 2,500 of 10,000
				// bytes gives 25.
				setProgress((int) (sizeDownloaded * 100 / totalSize));
			}

			if (!stopDownload) {
				if (sizeDownloaded != totalSize) {
					throw new Exception("Download incomplete!");
				} else {
					// When the loop already reached 100, this repeats nothing, because setProgress
					// skips unchanged values.
					setProgress(100);
				}
			} else {
				handler.obtainMessage(Downloader.STATUS_UPDATE, id, Downloader.DOWNLOAD_ABORTED).sendToTarget();
			}
		} catch (Exception e) { setErrorMsg(e.getMessage()); } finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ioe) { setErrorMsg(ioe.getMessage()); }
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioe) { setErrorMsg(ioe.getMessage()); }
			}
			if (dConn != null) dConn.disconnect();
		}
	}

	private void setProgress(int prog) {
		// Posts only when the percentage changes, so many small chunks within one percent send a
		// single message; 100 is reported as DOWNLOAD_FINISHED.
		if (progress != prog) {
			progress = prog;
			int status = progress < 100 ? 
					Downloader.PROGRESS_CHANGED 
					: Downloader.DOWNLOAD_FINISHED;
			handler.obtainMessage(STATUS_UPDATE, id, status).sendToTarget();
		}
	}

	public int getProgress() {
		return progress;
	}

	private void setErrorMsg(String err) {
		errMsg = err;
		handler.obtainMessage(STATUS_UPDATE, id, ERROR_OCCURRED).sendToTarget();
	}

	public String getErrorMsg() {
		return errMsg;
	}

	@Override
	public void run() {
		// Resetting both fields lets the same instance run again after a stop.
		progress = -1;
		stopDownload = false;
		download(url, filename);
	}

	public void stopDownload() {
		stopDownload = true;
	}
	
	public void setId(int id) {
		this.id = id;
	}

}
