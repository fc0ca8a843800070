/*
 * Downloads a URL to a file on a background Downloader thread while a progress dialog is shown,
 * and reports the outcome to an optional DownloadListener. download creates the Downloader and
 * dialog and then starts the thread. The Downloader reports back through mHandler with
 * STATUS_UPDATE messages, whose arg2 tells progress, finish, error or abort. Each call replaces
 * mDlPath, mDownloader and mPbarDialog.
 */
package com.valdaza.bootanimations.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.download.util.Downloader;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;

public class DownloadUtil {
	
	public static interface DownloadListener {
		public void OnFinished(String result);
		public void OnCancelled();
		public void OnAborted();
		public void OnDownloadError(String error);
	}
	
	private Context mContext;
	private EasyDialog mPbarDialog;
	private Downloader mDownloader;
	private String mDlPath;
	private DownloadListener mDownloadListener;
	private int mThemeId;
	
	public DownloadUtil(Context context) {
		this(context, MainUtil.getDialogTheme());
	}
	
	public DownloadUtil(Context context, int themeId) {
		mContext = context;
		mThemeId = themeId;
	}
	
	private static final int DISMISS_PROGRESS = 0;
	
	/**
	 * Created as a field, so it runs on the Looper of the thread that constructs DownloadUtil, and
	 * listener callbacks come on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_PROGRESS:
				if (mPbarDialog != null)
					mPbarDialog.dismiss();
				break;
			case Downloader.STATUS_UPDATE: // download status message from the Downloader
				switch(msg.arg2) {
				case Downloader.PROGRESS_CHANGED: // progress increment
					if (mPbarDialog != null)
						mPbarDialog.incrementProgress();
					break;
				case Downloader.DOWNLOAD_FINISHED: // finished
					// Dismissal is queued as a separate message, so the listener is called before
					// the dialog goes away.
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
					if (mDownloadListener != null)
						mDownloadListener.OnFinished(mDlPath);
					break;
				case Downloader.ERROR_OCCURRED: // error
					// Whatever was written to mDlPath is deleted before the listener hears of the
					// error.
					final File failedFile = new File(mDlPath);
					failedFile.delete();
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
					if (mDownloadListener != null)
						mDownloadListener.OnDownloadError(mDownloader.getErrorMsg());
					break;
				case Downloader.DOWNLOAD_ABORTED: // cancelled
					final File cancelledFile = new File(mDlPath);
					cancelledFile.delete();
					mHandler.sendEmptyMessage(DISMISS_PROGRESS);
					if (mDownloadListener != null)
						mDownloadListener.OnCancelled();
					break;
				}
				break;
			}
		}
	};
	
	public void setDownloadListener(DownloadListener listener) {
		mDownloadListener = listener;
	}
	
	public Downloader getDownloader() {
		return mDownloader;
	}
	
	public void cancelDownload() {
		if (mDownloader != null)
			mDownloader.stopDownload();
	}
	
	public void download(String title, String url, String filePath) {
		// Takes the text after the last slash, for example boot.zip from /sdcard/boot.zip. A path
		// with no slash is kept whole, because lastIndexOf returns -1.
		final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		mDlPath = filePath;
		mDownloader = new Downloader(url, filePath);
		mDownloader.setHandler(mHandler);
		// The user cannot dismiss the dialog, and its one button stops the Downloader. The
		// horizontal bar starts at 0 of 100.
		mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
		.setCanceledOnTouchOutside(false)
		.setCancelable(false)
		.setIcon(R.drawable.download)
		.setTitle(R.string.please_wait)
		.setIndeterminateProgress(mContext.getString(R.string.dm_downloading, title))
		.setHorizontalProgress(100, 0, fileName)
		.setPositiveButton(R.string.db_cancel, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDownloader.stopDownload();
			}
		})
		.show();
		new Thread(mDownloader).start();
	}

}
