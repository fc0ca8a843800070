package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.ResponseListeners.FileDownloadListener;
import com.box.androidlib.Utils.Cancelable;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.box.BoxHelper;

import java.io.File;
import java.io.IOException;

/**
 * The Class BoxAppRestore.
 */
public class BoxAppRestore {

	/** The m handler. */
	private static final Handler mHandler = new Handler();

	/**
	 * The listener interface for receiving onRestore events.
	 */
	public interface OnRestoreListener {

		/**
		 * On download started.
		 * 
		 * @param totalFilesToDownload
		 *            the total files to download
		 * @param currentDownloadPos
		 *            the current download pos
		 */
		public void onDownloadStarted(int totalFilesToDownload, int currentDownloadPos);

		/**
		 * On progress.
		 * 
		 * @param totalBytes
		 *            the total bytes
		 * @param bytesDone
		 *            the bytes done
		 */
		public void onProgress(long totalBytes, long bytesDone);

		/**
		 * On failed.
		 */
		public void onFailed();

		/**
		 * On cancelled.
		 */
		public void onCancelled();

		/**
		 * On restore files.
		 */
		public void onRestoreFiles();

		/**
		 * On finished.
		 */
		public void onFinished();
	}

	/** The m api. */
	private Box mApi;

	/** The m auth token. */
	private String mAuthToken;

	/** The m context. */
	private Context mContext;

	/** The m shared prefs. */
	private SharedPreferences mSharedPrefs;

	/** The m apk file id. */
	private long mApkFileId;

	/** The m tar gz file id. */
	private long mTarGzFileId;

	/** The m apk file. */
	private File mApkFile;

	/** The m tar gz file. */
	private File mTarGzFile;

	/** The m apk existed before download. */
	private boolean mApkExistedBeforeDownload;

	/** The m tar gz existed before download. */
	private boolean mTarGzExistedBeforeDownload;

	/** The m downloaded apk. */
	private boolean mDownloadedApk;

	/** The m downloaded tar gz. */
	private boolean mDownloadedTarGz;

	/** The m cloud app. */
	private CloudApp mCloudApp;

	/** The m restore data. */
	private boolean mRestoreData = true;

	/** The m total files to download. */
	private int mCurrentDownloadPos, mTotalFilesToDownload;

	/** The m download. */
	private Cancelable mDownload;

	/** The m cancel. */
	private volatile boolean mCancel;

	/** The m apk total size. */
	private long mApkTotalSize;

	/** The m tar gz total size. */
	private long mTarGzTotalSize;

	/** The m save backup when restoring. */
	private boolean mSaveBackupWhenRestoring;

	/** The m helper. */
	private CloudAppHelper mHelper;

	/** The m on restore listener. */
	private OnRestoreListener mOnRestoreListener;

	/** The m box helper. */
	private BoxHelper mBoxHelper;

	/**
	 * Instantiates a new box app restore.
	 * 
	 * @param helper
	 *            the helper
	 */
	public BoxAppRestore(BoxHelper helper) {
		this.mBoxHelper = helper;
		this.mContext = mBoxHelper.getContext();
		this.mHelper = new CloudAppHelper(mContext);
		this.mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		this.mApi = mBoxHelper.getApi();
		this.mAuthToken = mBoxHelper.getAuthToken();
		// Read once, so a later change to the constant does not affect this instance.
		this.mSaveBackupWhenRestoring = CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING;
	}

	/**
	 * Execute.
	 * 
	 * @param cloudApp
	 *            the cloud app
	 * @param listener
	 *            the listener
	 */
	public void execute(CloudApp cloudApp, OnRestoreListener listener) {
		mCloudApp = cloudApp;
		mOnRestoreListener = listener;
		// mApkFile is null only on the first call. Re-entries after each download skip preparation
		// and continue from the downloaded flags.
		if (mApkFile == null) {
			prepareRestore();
			// Without an apk id there is nothing to download or install.
			if (mApkFileId == -1) {
				mOnRestoreListener.onFailed();
				return;
			}
		}
		// The order is apk, then the data archive (only if it has an id and data restore is on),
		// then the install on a background thread.
		if (!mDownloadedApk)
			downloadApk();
		else if (!mDownloadedTarGz && mTarGzFileId != -1 && mRestoreData)
			downloadTarGz();
		else
			restoreBackup();
	}

	/**
	 * Cancel.
	 */
	public void cancel() {
		// The restore thread checks the flag between steps. Cancelling an active download leads to
		// a "download_cancelled" status.
		mCancel = true;
		if (mDownload != null) {
			mDownload.cancel();
		}
	}

	/**
	 * Prepare restore.
	 */
	private void prepareRestore() {
		mApkFile = AppUtils.getApkBackupFile(mSharedPrefs, mCloudApp.isSystemApp, mCloudApp.packageName);
		mTarGzFile = AppUtils.getTarGzBackupFile(mSharedPrefs, mCloudApp.packageName);

		// Recorded before any download so cleanup deletes only files this restore created.
		mApkExistedBeforeDownload = mApkFile.exists();
		mTarGzExistedBeforeDownload = mTarGzFile.exists();

		mApkFileId = -1;
		mTarGzFileId = -1;
		mApkTotalSize = -1;
		mTarGzTotalSize = -1;

		// Four entries follow the deleter's layout: index 1 is the apk and index 2 is the tar.gz.
		if (mCloudApp.data != null && mCloudApp.data instanceof BoxFile[]) {
			BoxFile[] files = (BoxFile[]) mCloudApp.data;
			if (files.length == 4) {
				mApkFileId = files[1].getId();
				mTarGzFileId = files[2] != null ? files[2].getId() : -1;
				mApkTotalSize = files[1].getSize();
				mTarGzTotalSize = files[2] != null ? files[2].getSize() : -1;
			}
		}

		// Fallback to numeric paths. If only tarPath fails to parse, the apk id stays set but both
		// sizes stay -1.
		if (mApkFileId == -1) {
			try {
				mApkFileId = Long.parseLong(mCloudApp.apkPath);
				mTarGzFileId = Long.parseLong(mCloudApp.tarPath);
				mApkTotalSize = mCloudApp.apkSize;
				mTarGzTotalSize = mCloudApp.tarSize;
			} catch (NumberFormatException e) {
			}
		}

		// The count is 2 when a data archive id exists, else 1.
		mTotalFilesToDownload = 1;
		mCurrentDownloadPos = 0;
		if (mTarGzFileId != -1)
			mTotalFilesToDownload++;
	}

	/**
	 * Download apk.
	 */
	private void downloadApk() {
		mOnRestoreListener.onDownloadStarted(mTotalFilesToDownload, mCurrentDownloadPos);
		// The position is advanced after reporting, so the first download reports 0 of N.
		mCurrentDownloadPos++;
		mDownload = mApi.download(mAuthToken, mApkFileId, mApkFile, null, new FileDownloadListener() {

			@Override
			public void onComplete(String status) {
				if (status.equals("download_ok")) {
					mDownloadedApk = true;
					// Cleared so a later cancel() does not target a finished download.
					mDownload = null;
					execute(mCloudApp, mOnRestoreListener);
				} else if (status.equals("download_cancelled")) {
					mOnRestoreListener.onCancelled();
				} else {
					mOnRestoreListener.onFailed();
				}
			}

			@Override
			public void onIOException(IOException e) {
				mOnRestoreListener.onFailed();
			}

			@Override
			public void onProgress(long downloadedBytes) {
				// The total is -1 when no size was known.
				mOnRestoreListener.onProgress(mApkTotalSize, downloadedBytes);
			}
		});
	}

	/**
	 * Download tar gz.
	 */
	private void downloadTarGz() {
		mOnRestoreListener.onDownloadStarted(mTotalFilesToDownload, mCurrentDownloadPos);
		mCurrentDownloadPos++;
		mDownload = mApi.download(mAuthToken, mTarGzFileId, mTarGzFile, null, new FileDownloadListener() {

			@Override
			public void onComplete(String status) {
				if (status.equals("download_ok")) {
					mDownloadedTarGz = true;
					mDownload = null;
					execute(mCloudApp, mOnRestoreListener);
				} else if (status.equals("download_cancelled")) {
					mOnRestoreListener.onCancelled();
				} else {
					mOnRestoreListener.onFailed();
				}
			}

			@Override
			public void onIOException(IOException e) {
				mOnRestoreListener.onFailed();
			}

			@Override
			public void onProgress(long downloadedBytes) {
				mOnRestoreListener.onProgress(mTarGzTotalSize, downloadedBytes);
			}
		});
	}

	/**
	 * Check cancelled.
	 * 
	 * @return true, if cancelled
	 */
	private boolean checkCancelled() {
		if (mCancel) {
			// The static Handler is bound to the looper of the thread that loaded this class, so
			// listener calls run there rather than on the restore thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mOnRestoreListener.onCancelled();
				}
			});
		}
		return mCancel;
	}

	/**
	 * Restore backup.
	 */
	private void restoreBackup() {
		mOnRestoreListener.onRestoreFiles();
		new Thread() {
			@Override
			public void run() {
				// Prepares a Looper so code on this thread that needs one does not throw.
				Looper.prepare();

				if (checkCancelled())
					return;

				if (mApkFile.exists()) {
					AppUtils.installApkWithRoot(mApkFile.getAbsolutePath());
				}
				if (checkCancelled())
					return;

				boolean dataFailed = false;
				// Data is restored only if the archive exists and a data archive id was known.
				if (mTarGzFile.exists() && mTarGzFileId != -1 && mRestoreData) {
					if (AppUtils.restoreTarGz(mContext, mTarGzFile).success()) {
						try {
							// Pauses briefly before querying the package. If the package is not
							// found, the permission fix is skipped.
							Thread.sleep(100);
							PackageInfo info = mContext.getPackageManager().getPackageInfo(mCloudApp.packageName, 0);
							AppInfo app = new AppInfo(info);
							AppUtils.fixPermissionsWithRoot(mContext, app);
						} catch (PackageManager.NameNotFoundException | InterruptedException e) {
						}
					} else {
						dataFailed = true;
					}
				}
				// Files that existed before this restore are never deleted.
				if (!mSaveBackupWhenRestoring) {
					if (!mApkExistedBeforeDownload) {
						mApkFile.delete();
					}
					if (!mTarGzExistedBeforeDownload) {
						mTarGzFile.delete();
					}
				}
				// A broadcast is sent only for an apk this restore downloaded and kept.
				if (!mApkExistedBeforeDownload && mApkFile.exists()) {
					mHelper.sendBackupCompleteBroadcast(mApkFile);
				}
				final boolean failed = dataFailed;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failed)
							mOnRestoreListener.onFailed();
						else
							mOnRestoreListener.onFinished();
					}
				});
			}
		}.start();
	}
}
