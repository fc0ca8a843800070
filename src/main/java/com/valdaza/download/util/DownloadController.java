package com.valdaza.download.util;

import android.os.Handler;
import android.util.Log;

/**
 * This class is used to download files and can continue broken downloads. <br>
 * <br>
 * To get a better explanation for implementing the available callbacks from this class see documentation
 * for {@link DownloadCallback}
 * 
 * @see DownloadCallback
 * @see NetworkUtil
 * @see Md5Util
 */
public final class DownloadController {
	
	/**
	 * This buffer is shared by the DownloadThreads of this controller only.
	 */
	final byte[] buffer = new byte[1024000];
	
	int maxRetries = 80;
	
	/**
	 * Created when the class is initialised, so it binds to that thread's Looper. Every callback
	 * is posted there.
	 */
	static Handler mainHandler = new Handler();
	
	/**
	 * The last percentage posted. Progress is posted only when the percentage changes.
	 */
	int lastPercent = 0;
	
	DownloadInfo info;
	
	DownloadCallback listener;

	private DownloadController(DownloadInfo dlInfo, DownloadCallback dlListener) {
		info = dlInfo;
		listener = dlListener;
	}
	
	public DownloadController(String url, String path, String md5, DownloadCallback callback) {
		this(new DownloadInfo(url, path, md5), callback);
	}
	
	/**
	 * Codes 1 and 3 wait 10 seconds before retrying; code 8 retries at once. DownloadThread also
	 * increments retryCount, so each retry adds 2. Starting from 0, that allows 40 retries before
	 * onError.
	 */
	void handleError(int errorCode) {
		// Socket timeouts (1), I/O errors (3) and bad HTTP responses (8) are retried
		if (errorCode == 1 ||  errorCode == 3
			|| errorCode == 8) {
			if ((errorCode == 1) || (errorCode == 3)) {
				try {
					Log.d("Downloader", "Sleeping to wait for possible reconnect");
					Thread.sleep(10000);
				}
				catch (Exception ex) {
					Log.d("Downloader", "Unable to sleep thread");
				}
			}
			if (info.retryCount <= maxRetries) {
				Log.i("Downloader", "Connection timed out. Trying to re-download the file...");
				info.retryCount += 1;
				// The retry runs in a new DownloadThread, which resumes from the ".download" file.
				start();
				return;
			}
		}
		// Other codes, or exhausted retries, end the download and post onError.
		info.downloading = false;
		mainHandler.post(new ErrorNotifier(this, errorCode));
	}
	
	void handleComplete() {
		info.downloading = false;
		mainHandler.post(new CompleteNotifier(this));
	}
	
	void handleProgress(int progress) {
		mainHandler.post(new ProgressNotifier(this, progress));
	}
	
	void handleStart() {
		info.downloading = true;
		mainHandler.post(new StartNotifier(this));
	}
	
	void handleCancel() {
		info.downloading = false;
		mainHandler.post(new CancelNotifier(this));
	}
	
	/**
	 * The posted runnable does nothing, so the listener sees no call.
	 */
	void handleEmpty() {
		mainHandler.post(new EmptyNotifier(this));
	}
	
	/**
	 * Returns a boolean representing the current status of the download
	 * @return true while the download is running
	 */
	public final boolean isDownloading() {
		return info.downloading;
	}

	/**
	 * Each call starts another thread, even while one is running.
	 */
	public final void start() {
		DownloadThread usingRun = new DownloadThread(this);
		usingRun.start();
	}
	
}
