/*
 * Runs one Downloader at a time on a new thread and turns its Handler messages into
 * DownloadListener callbacks. download() signals onStart, creates missing parent folders, builds a
 * fresh Downloader wired to mHandler and starts it. The handler then maps each status in arg2 to a
 * callback and deletes the partial file on error or abort.
 */
package com.valdaza.download.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

public class DownloadUtil {

	private String mUrl;
	private String mDlPath;
	private Downloader mDownloader;
	private DownloadListener mDownloadListener;

	public DownloadUtil() { }

	public DownloadUtil(String url, String dlPath) {
		this(url, dlPath, null);
	}

	public DownloadUtil(String url, File dlTo) {
		this(url, dlTo.getAbsolutePath(), null);
	}

	public DownloadUtil(String url, File dlTo, DownloadListener dlListener) {
		this(url, dlTo.getAbsolutePath(), dlListener);
	}

	public DownloadUtil(String url, String dlPath, DownloadListener dlListener) {
		mUrl = url;
		mDlPath = dlPath;
		mDownloadListener = dlListener;
	}

	public void setDownloadListener(DownloadListener listener) {
		mDownloadListener = listener;
	}

	public Downloader getDownloader() {
		return mDownloader;
	}

	/**
	 * Does nothing before the first download(); after several calls, only the latest Downloader is
	 * stopped.
	 */
	public void stopDownload() {
		if (mDownloader != null) {
			mDownloader.stopDownload();
		}
	}

	public void download() {
		// With no URL or path set, the call does nothing and no callback fires.
		if (mUrl != null && mDlPath != null) {
			if (mDownloadListener != null) mDownloadListener.onStart();
			File parentDir = new File(mDlPath).getParentFile();
			if (parentDir != null && !parentDir.exists()) parentDir.mkdirs();
			mDownloader = new Downloader(mUrl, mDlPath);
			mDownloader.setHandler(mHandler);
			Log.i("DownloadUtil", "downloading: " + mUrl + " to " + mDlPath);
			new Thread(mDownloader).start();
		}
	}

	public void download(String url, String path) {
		mUrl = url;
		mDlPath = path;
		download();
	}

	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * building this object, and the callbacks run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Downloader.STATUS_UPDATE) {
				switch (msg.arg2) {
				case Downloader.ERROR_OCCURRED:
					new File(mDlPath).delete();
					if (mDownloadListener != null) 
						mDownloadListener.onDownloadError(mDownloader.getErrorMsg());
					break;
				case Downloader.PROGRESS_CHANGED:
					if (mDownloadListener != null) mDownloadListener.onProgressUpdate();
					break;
				case Downloader.DOWNLOAD_FINISHED:
					if (mDownloadListener != null) mDownloadListener.onFinished(mDlPath);
					break;
				case Downloader.DOWNLOAD_ABORTED:
					new File(mDlPath).delete();
					if (mDownloadListener != null) mDownloadListener.onCancelled();
					break;
				default:
					break;
				}
			}
		};
	};

	public static interface DownloadListener {
		public void onStart();
		public void onProgressUpdate();
		public void onAborted();
		public void onCancelled();
		public void onFinished(String result);
		public void onDownloadError(String error);
	}

}
