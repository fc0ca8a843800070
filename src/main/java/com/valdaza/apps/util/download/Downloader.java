package com.valdaza.apps.util.download;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.activities.CancelDownloadActivity;
import com.valdaza.apps.util.download.activities.ManageDownloadsActivity;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.download.util.Md5Util;
import com.valdaza.apps.util.file.Paths;
import com.jrummyapps.ui.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads a list of DownloadInfo one after another on one background thread. Notifications, a
 * progress dialog, broadcasts and database rows are each optional. The alternative is handing the
 * whole list to DownloadService.
 */
@SuppressWarnings({"unused", "unchecked", "WeakerAccess", "UnusedReturnValue"})
public class Downloader {
	
	private static final String TAG = Downloader.class.getName();
	
	private static final List<Downloader> DOWNLOADERS = new CopyOnWriteArrayList<>();
	
	// Called once per download() run, after the list has ended for any reason.
	public interface DownloadFinishedListener {
		public void onFinished(Downloader downloader);
	}
	
	// All callbacks are posted through sHandler. sHandler is made with new Handler() when this
	// class initializes, so callbacks run on that thread's Looper. downloadNumber counts from 1.
	public interface DownloadListener {
		public void onStart(DownloadInfo download, int downloadNumber, List<DownloadInfo> downloadList);
		public void onUpdate(DownloadInfo download, int progress);
		public void onFinished(DownloadInfo download, boolean isLastDownload);
		public void onErrored(DownloadInfo download, int errorCode);
		public void onDownloadCancelled(DownloadInfo download);
	}

	// Sent only when broadcasts are enabled. Each carries the DownloadInfo under
	// Extras.DOWNLOAD_INFO.
	public static final class Actions {
		public static final String DOWNLOAD_STARTED = "com.valdaza.apps.DOWNLOAD_STARTED";
		public static final String DOWNLOAD_UPDATED = "com.valdaza.apps.DOWNLOAD_UPDATED";
		public static final String DOWNLOAD_FINISHED = "com.valdaza.apps.DOWNLOAD_FINISHED";
		public static final String DOWNLOAD_ERROR = "com.valdaza.apps.DOWNLOAD_ERROR";
		public static final String DOWNLOAD_CANCELLED = "com.valdaza.apps.DOWNLOAD_CANCELLED";
	}
	
	public static final class Extras {
		public static final String ERROR_CODE = "com.valdaza.apps.ERROR_CODE";
		public static final String DOWNLOAD_INFO = "com.valdaza.apps.DOWNLOAD_INFO";
		public static final String NOTIFICATION_ID = "com.valdaza.apps.NOTIFICATION_ID";
		public static final String DOWNLOAD_PROGRESS = "com.valdaza.apps.DOWNLOAD_PROGRESS";
		public static final String DOWNLOAD_LIST = "com.valdaza.apps.DOWNLOAD_LIST";
	}
	
	// NO_ERRORS is -1 so that no real error uses it.
	public static class ErrorCodes {
		/** No errors have occurred */
		public static final int NO_ERRORS = -1;
		/** Connection timed out */
		public static final int ERRORED_TIMEOUT = 1;
		/** MD5 checksum does not match */
		public static final int ERRORED_CHECKSUM_DOESNT_MATCH = 2;
		/** Could not connect */
		public static final int ERRORED_UNABLE_TO_CONNECT = 3;
		/** No space left on the device */
		public static final int ERRORED_NO_SPACE_LEFT_ON_DEVICE = 4;
		/** External storage not writeable */
		public static final int ERRORED_STORAGE_NOT_WRITEABLE = 5;
		/** Unable to write to storage */
		public static final int ERRORED_UNABLE_TO_WRITE = 6;
		/** Output file is a folder */
		public static final int ERRORED_OUTPUT_FILE_IS_FOLDER = 7;
		/** Unable to download file (non 200 response code) */
		public static final int ERRORED_NON_200_STATUS = 8;
		/** The URL is malformed */
		public static final int ERRORED_MALFORMED_URL = 9;
	}

	// Partial data is written to the output path with this suffix, e.g. "a.zip" downloads into
	// "a.zip.download".
	public static final String DOWNLOAD_EXTENSION = ".download";
	/** Buffer used by this downloader's downloads */
	private final byte[] buffer = new byte[1024000];
	/** Connection timeout in milliseconds */
	public static int DEFAULT_CONNECTION_TIMEOUT = 10000;
	/** Default maximum number of retries for a download */
	public static int DEFAULT_MAX_RETRIES = 80;
	/** Timeout in milliseconds */
	private static final int READ_TIMEOUT = 60000;
	/** Handler for communicating with listeners and updating UI */
	protected static final Handler sHandler = new Handler();
	/** Whether progress notifications are supported */
	private static final boolean IS_PROGRESS_NOTIFICATIONS_SUPPORTED = true;
	/** The current download */
	private DownloadInfo mDownloadInfo;
	/** A list of downloads to complete */
	private List<DownloadInfo> mDownloadList = new ArrayList<DownloadInfo>();
	/** The current download number in the download list */
	private int mCurrentDownload = 0;
	/** The current notification id */
	private int mNotifId;
	/** {@link NotificationCompat.Builder} object to build the notification */
	private NotificationCompat.Builder mNotifBuilder;
	private NotificationManager mNotifManager;
	/** The notification object */
	private Notification mNotification;
	/** The remote view for the notification */
	private RemoteViews mRemoteView;
	/** The intent to send when the ongoing notification is clicked */
	private Intent mCancelDownloadIntent;
	/** The intent to send when the finished downloading and notification is clicked */
	private Intent mFinishDownloadIntent;
	/** The download progress dialog */
	private EasyDialog mProgressDialog;
	/** The download listener */
	private DownloadListener mDownloadListener;
	/** Download finished listener */
	private DownloadFinishedListener mDownloadFinishedListener;
	/** Connection timeout in milliseconds */
	private int mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
	/** Limit the amount of retries when the download fails to finish */
	private int mMaxRetries = DEFAULT_MAX_RETRIES;
	/** Class context */
	private Context mContext;
	/** Whether or not download progress is shown in the notification bar */
	private boolean mShowNotifications = false;
	/** Whether or not downloads are stored in the database */
	private boolean mStoreInDatabase = false;
	/** Whether or not broadcasts are sent for download events */
	private boolean mSendBroadcasts = false;
	/** Whether or not to forward all download actions to the service for storing with or without notifications */
	private boolean mSendToService = false;
	/** The flag to show a progress dialog during download */
	private boolean mShowProgressDialog;
	/** The flag to show the minimize button on the progress dialog */
	private boolean mShowMinimizeButton;
	/** The flag to show the cancel button on the progress dialog */
	private boolean mShowCancelButton;
	/** Whether to use the RemoteViews based notification instead of the notification builder */
	private boolean mUseOldNotificationStyle;
	/** For storing download in a database */
	private DownloadDatabase mDatabase;
	/** Flag set to true when download was stored in database */
	private boolean mCreatedDatabaseEntry;
	/** The current download row id */
	private int mCurrentRowId;
	/** Set to true when the last download in the list has finished */
	private boolean mIsFinishedDownloading;
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param downloadList A list of downloads to be made
	 */
	public Downloader(List<DownloadInfo> downloadList) {
		// The list is copied, so later changes to the caller's list are not seen.
		mUseOldNotificationStyle = !IS_PROGRESS_NOTIFICATIONS_SUPPORTED;
		mDownloadList.addAll(downloadList);
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param downloadList A list of downloads to be made
	 */
	public Downloader(ArrayList<DownloadInfo> downloadList) {
		mUseOldNotificationStyle = !IS_PROGRESS_NOTIFICATIONS_SUPPORTED;
		mDownloadList.addAll(downloadList);
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param downloads A list of downloads to be made
	 */
	public Downloader(DownloadInfo... downloads) {
		this(Arrays.asList(downloads));
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download a single file
	 * 
	 * @param name The name of the file to download
	 * @param url The URL of the file to download
	 * @param outFile The path to save the file
	 * @param md5Sum The expected MD5 checksum of the file to be downloaded
	 */
	public Downloader(String name, String url, String outFile, String md5Sum) {
		this(new DownloadInfo(name, url, outFile, md5Sum));
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download a single file
	 * 
	 * @param url The URL of the file to download
	 * @param outFile The path to save the file
	 * @param md5Sum The expected MD5 checksum of the file to be downloaded
	 */
	public Downloader(String url, String outFile, String md5Sum) {
		this(new DownloadInfo(url, outFile, md5Sum));
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download a single file
	 * 
	 * @param url The URL of the file to download
	 * @param outFile The path to save the file
	 */
	public Downloader(String url, String outFile) {
		this(new DownloadInfo(url, outFile));
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download a single file
	 * 
	 * @param url The URL of the file to download
	 */
	public Downloader(String url) {
		this(new DownloadInfo(url));
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param urls A list of URLs of the files to download
	 * @param outFiles The paths to save the files
	 */
	public Downloader(String[] urls, String[] outFiles) {
		this(null, urls, outFiles, null);
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param urls A list of URLs of the files to download
	 */
	public Downloader(String[] urls) {
		this(null, urls, null, null);
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param urls A list of URLs of the files to download
	 * @param outFiles The paths to save the files
	 * @param md5Sums The expected MD5 checksum of the files to be downloaded
	 */
	public Downloader(String[] urls, String[] outFiles, String[] md5Sums) {
		this(null, urls, outFiles, md5Sums);
	}
	
	/**
	 * Creates a new {@link Downloader} object that is used to download files.
	 * 
	 * @param names A list of names of the files to download
	 * @param urls A list of URLs of the files to download
	 * @param outFiles The paths to save the files
	 * @param md5Sums The expected MD5 checksum of the files to be downloaded
	 * 
	 * @throws IllegalArgumentException if urls is null
	 */
	public Downloader(String[] names, String[] urls, String[] outFiles, String[] md5Sums) {
		mUseOldNotificationStyle = !IS_PROGRESS_NOTIFICATIONS_SUPPORTED;
		if (urls == null) {
			throw new IllegalArgumentException("Array of URLs cannot be null");
		}
		// Shorter names, outFiles or md5Sums arrays leave the remaining entries null. For example,
		// 3 URLs and 1 outFile give files 2 and 3 no path, and the worker then derives one from
		// the URL.
		for (int i = 0; i < urls.length; i++) {
			String url = urls[i];
			String outFile = null;
			String name = null;
			String md5Sum = null;
			if (names != null && i < names.length) {
				name = names[i];
			}
			if (outFiles != null && i < outFiles.length) {
				outFile = outFiles[i];
			}
			if (md5Sums != null && i < md5Sums.length) {
				md5Sum = md5Sums[i];
			}
			DownloadInfo download = new DownloadInfo(name, url, outFile, md5Sum);
			mDownloadList.add(download);
		}
	}
	
	/**
	 * Set the download listener callback
	 * 
	 * @param downloadListener The download listener to receive callbacks
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setDownloadListener(DownloadListener downloadListener) {
		// A listener can be set only once; replacing a non-null listener throws.
		if (mDownloadListener != null) {
			throw new IllegalStateException("Listener already set.");
		}
		mDownloadListener = downloadListener;
		return this;
	}
	
	/**
	 * Set the download finished listener callback
	 * 
	 * @param downloadFinishedListener The download finished listener to receive callbacks
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setDownloadFinishedListener(DownloadFinishedListener downloadFinishedListener) {
		mDownloadFinishedListener = downloadFinishedListener;
		return this;
	}
	
	/**
	 * Sets the connection timeout for making a connection to the URL.
	 * 
	 * @param connectionTimeout The timeout in milliseconds
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setConnectionTimeout(int connectionTimeout) {
		mConnectionTimeout = connectionTimeout;
		return this;
	}
	
	/**
	 * Sets the maximum amount of times to retry the download when it fails.
	 * 
	 * @param maxRetries The maximum amount of retries
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setMaxRetries(int maxRetries) {
		mMaxRetries = maxRetries;
		return this;
	}

	/**
	 * Show status bar notifications that a file is being downloaded
	 * 
	 * @param context The application context
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showStatusbarNotifications(Context context) {
		return showStatusbarNotifications(context, null, null);
	}
	
	/**
	 * Show status bar notifications that a file is being downloaded
	 * 
	 * @param context The application context
	 * @param intentToStartAfterFinishedDownload The intent to start when the download has finished. This should be
	 * an action to open a file.
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showStatusbarNotifications(Context context, Intent intentToStartAfterFinishedDownload) {
		return showStatusbarNotifications(context, intentToStartAfterFinishedDownload, null);
	}
	
	/**
	 * Show status bar notifications that a file is being downloaded
	 * 
	 * @param context The application context
	 * @param intentToStartAfterFinishedDownload The intent to start when the download has finished. This should be
	 * an action to open a file.
	 * @param cancelDownloadIntent The intent to start when the ongoing notification is clicked
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showStatusbarNotifications(Context context, Intent intentToStartAfterFinishedDownload,
			Intent cancelDownloadIntent) {
		// The random id is in the range 0 to Integer.MAX_VALUE - 1. The cancelled, finished and
		// failed notifications use this id plus 1, 2 and 3.
		return showStatusbarNotifications(context, intentToStartAfterFinishedDownload,
				cancelDownloadIntent, new Random().nextInt(Integer.MAX_VALUE));
	}
	
	/**
	 * Show status bar notifications that a file is being downloaded
	 * 
	 * @param context The application context
	 * @param intentToStartAfterFinishedDownload The intent to start when the download has finished. This should be
	 * an action to open a file.
	 * @param cancelDownloadIntent The intent to start when the ongoing notification is clicked
	 * @param notifId The id to assign to the notification, so the download can be cancelled by calling
	 * {@link Downloader#cancelDownloadByNotificationId(int)}
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showStatusbarNotifications(Context context, Intent intentToStartAfterFinishedDownload,
			Intent cancelDownloadIntent, int notifId) {
		// mContext keeps the first context any setup method received. This call's own context
		// still creates the manager and builder.
		if (mContext == null) mContext = context;
		mShowNotifications = true;
		mCancelDownloadIntent = cancelDownloadIntent;
		mFinishDownloadIntent = intentToStartAfterFinishedDownload;
		mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifBuilder = new NotificationCompat.Builder(context, "general");
		mNotifId = notifId;
		return this;
	}
	
	/**
	 * Set whether to use the older notification style, or to create a notification ourselves with the newer
	 * methods
	 * 
	 * @param oldStyle True to use the deprecated Notification methods, false to create the notification on our own
	 * @return The {@link Downloader} so that chained calls can be made
	 * 
	 * @throws IllegalArgumentException When notifications are not being shown
	 */
	public Downloader setUseOldNotificationStyle(boolean oldStyle) {
		// The style only matters when notifications are shown, so it must be set after them.
		if (!mShowNotifications) {
			throw new IllegalArgumentException(
					"You must first call showStatusbarNotifications before setting the style");
		}
		mUseOldNotificationStyle = oldStyle;
		return this;
	}
	
	/**
	 * Show a progress dialog while files are being downloaded
	 * 
	 * @param context The application context
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showProgressDialog(Context context) {
		return showProgressDialog(context, true, true);
	}
	
	/**
	 * Show a progress dialog while files are being downloaded
	 * 
	 * @param context The application context
	 * @param showMinimizeButton The flag to show the minimize button
	 * @param showCancelButton The flag to show the cancel button
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader showProgressDialog(Context context, boolean showMinimizeButton, boolean showCancelButton) {
		mShowProgressDialog = true;
		if (mContext == null) mContext = context;
		mShowMinimizeButton = showMinimizeButton;
		mShowCancelButton = showCancelButton;
		return this;
	}
	
	/**
	 * @param context The application context
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader sendBroadcastsWith(Context context) {
		mSendBroadcasts = true;
		if (mContext == null) mContext = context;
		return this;
	}
	
	/**
	 * 
	 * @param context The application context to create the database
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader storeDownloadsInDatabase(Context context) {
		return storeDownloadsInDatabase(new DownloadDatabase(context));
	}
	
	/**
	 * 
	 * @param database The database to store the downloads in
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader storeDownloadsInDatabase(DownloadDatabase database) {
		mStoreInDatabase = true;
		mDatabase = database;
		return this;
	}
	
	/**
	 * Convenience method for {@link #sendToService(Context, boolean, boolean, boolean)}, where
	 * <code>showNotifications</code>, <code>sendBroadcasts</code> and <code>storeInDatabase</code> are set to true.
	 * 
	 * @param context The application context
	 * @see #sendToService(Context, boolean, boolean, boolean)
	 */
	public Downloader sendToService(Context context) {
		return sendToService(context, true, true, true);
	}
	
	/**
	 * Sends the download to the application {@link DownloadService} when {@link #download()} is called.
	 * 
	 * @param context The application context
	 * @param showNotifications Whether to show an ongoing notification for the download
	 * @param sendBroadcasts Whether to send broadcasts when download starts, is updated, etc.
	 * @param storeInDatabase Whether to store the download in the application {@link DownloadDatabase}
	 * @see #sendToService(Context)
	 */
	public Downloader sendToService(Context context, boolean showNotifications, boolean sendBroadcasts,
			boolean storeInDatabase) {
		// The service receives the list and options. download() then returns without starting a
		// thread here, so this object's listeners, dialog and notification id are not used.
		mSendToService = true;
		if (mContext == null) mContext = context;
		mShowNotifications = showNotifications;
		mSendBroadcasts = sendBroadcasts;
		mStoreInDatabase = storeInDatabase;
		return this;
	}
	
	/**
	 * Set the intent to start when the download has finished. This should be an action to open a file. 
	 * 
	 * @param intentToStartAfterFinishedDownload The intent
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setFinishDownloadIntent(Intent intentToStartAfterFinishedDownload) {
		mFinishDownloadIntent = intentToStartAfterFinishedDownload;
		return this;
	}
	
	/**
	 * Set the intent to start when the ongoing notification is clicked.
	 * 
	 * @param cancelDownloadIntent The intent
	 * @return The {@link Downloader} so that chained calls can be made
	 */
	public Downloader setCancelDownloadIntent(Intent cancelDownloadIntent) {
		mCancelDownloadIntent = cancelDownloadIntent;
		return this;
	}
	
	public int getOngoingNotificationId() {
		return mNotifId;
	}
	
	/**
	 * Gets the current download info. Useful for accessing during onUpdate calls of a download listener.
	 * 
	 * @return The current {@link DownloadInfo}
	 */
	public DownloadInfo getCurrentDownloadInfo() {
		return mDownloadInfo;
	}
	
	/**
	 * Get the download list
	 * 
	 * @return The list of {@link DownloadInfo} objects for all the downloads
	 */
	public List<DownloadInfo> getDownloadList() {
		return mDownloadList;
	}
	
	/**
	 * @return Get the current download number
	 */
	public int getCurrentDownloadNumber() {
		return mCurrentDownload;
	}
	
	/**
	 * @return The total number of downloads in the list
	 */
	public int getNumDownloads() {
		return mDownloadList.size();
	}
	
	/**
	 * @return True if this is the last download in the download list, false otherwise
	 */
	public boolean isLastDownload() {
		return getCurrentDownloadNumber() == getNumDownloads();
	}
	
	/**
	 * @return True if this downloader object is done downloading the file, false otherwise
	 */
	public boolean isFinishedDownloading() {
		return mIsFinishedDownloading;
	}
	
	/**
	 * Stop the current download
	 */
	public void stopDownload() {
		// Sets a flag the worker checks between chunks and before each try. Requires a current
		// download, which exists once the worker has begun its first file.
		mDownloadInfo.stopDownload = true;
	}
	
	/**
	 * @return True if the current download is in progress, false otherwise
	 */
	public boolean isDownloading() {
		return mDownloadInfo.isDownloading;
	}
	
	/**
	 * @return Gets the current {@link Downloader} objects that are currently downloading files
	 */
	public static List<Downloader> getDownloaders() {
		return DOWNLOADERS;
	}
	
	/**
	 * Stops the downloads of the downloaders associated with a given notification id
	 */
	public static void cancelDownloadByNotificationId(int notificationId) {
		// Matches every downloader with this id. Downloaders that never enabled notifications all
		// share id 0.
		for (Downloader downloader : DOWNLOADERS) {
			if (downloader.mNotifId == notificationId) {
				downloader.stopDownload();
			}
		}
	}
	
	/**
	 * Get the downloader associated with a given notification id
	 * 
	 * @param notifId The notification id the downloader is associated to
	 * @return The {@link Downloader} object associated with the notification id.
	 */
	public static Downloader getDownloaderById(int notifId) {
		for (Downloader downloader : DOWNLOADERS) {
			if (downloader.mNotifId == notifId) {
				return downloader;
			}
		}
		return null;
	}
	
	/**
	 * Get whether a url is being downloaded
	 * 
	 * @param url The url to check
	 * @return True is the url is being download, false otherwise
	 */
	public static boolean isDownloadingUrl(String url) {
		for (Downloader downloader : DOWNLOADERS) {
			// After a 302 redirect, download.url holds the new location, so the original URL no
			// longer matches.
			if (downloader.mDownloadInfo != null && downloader.mDownloadInfo.url.equals(url)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get whether a url is being downloaded to a given path
	 * 
	 * @param url The url to compare
	 * @param downloadPath The destination path to be compared
	 * @return True if the url is being downloaded to <code>downloadPath</code>, false otherwise
	 */
	public static boolean isDownloadingUrl(String url, String downloadPath) {
		for (Downloader downloader : DOWNLOADERS) {
			if (downloader.mDownloadInfo != null && downloader.mDownloadInfo.url.equals(url)
					&& downloader.mDownloadInfo.downloadPath.equals(downloadPath)) {
				return true;
			}
		}
		return false;
	}
	
	// Updates only a row this run created or reused. Database errors are ignored.
	private void setDatabaseDownloadFailed() {
		if (mStoreInDatabase) {
			if (mCreatedDatabaseEntry) {
				try {
					mDatabase.open(false);
					mDatabase.updateState(mCurrentRowId, "FAILED");
					mDatabase.close();
				} catch (Exception ignored) {}
			}
		}
	}
	
	private void setDatabaseDownloadFinished() {
		if (mStoreInDatabase) {
			if (mCreatedDatabaseEntry) {
				try {
					mDatabase.open(false);
					mDatabase.updateState(mCurrentRowId, "FINISHED");
					mDatabase.updateField(mCurrentRowId, "end_time",
							mDownloadInfo.downloadFinishedTime);
					mDatabase.updateField(mCurrentRowId, "length",
							mDownloadInfo.fileLength);
					mDatabase.close();
				} catch (Exception ignored) {}
			}
		}
	}

	// Reuses a row with the same URL and path and sets it to DOWNLOADING; otherwise creates one.
	// On failure mCreatedDatabaseEntry stays false, so later state updates are skipped.
	private void storeDownloadInDatabase() {
		DownloadInfo download = mDownloadInfo;
		List<DownloadDatabase.DownloadDatabaseInfo> downloadsInDatabase = DownloadDatabase.getDownloads(mDatabase, null);
		int rowId = -1;
		for (DownloadDatabase.DownloadDatabaseInfo info : downloadsInDatabase) {
			if (info.url.equals(download.url)
					&& info.dlPath.equals(download.downloadPath)) {
				rowId = info.rowId;
				break;
			}
		}
		try {
			mDatabase.open(false);
			// Just change to downloading status if already stored in database
			if (rowId != -1) {
				mDatabase.update(rowId, download.getName(), download.url,
						download.downloadPath, "DOWNLOADING", false, download.fileLength,
						download.downloadStartTime, download.downloadFinishedTime);
				mCreatedDatabaseEntry = true;
				mCurrentRowId = rowId;
			} else {
				mDatabase.create(download.getName(), download.url,
						download.downloadPath, "DOWNLOADING", false, download.fileLength,
						download.downloadStartTime, download.downloadFinishedTime);
				mCreatedDatabaseEntry = true;
				mCurrentRowId = mDatabase.getLastRowId();
			}
			mDatabase.close();
		} catch (Exception e) {
			mCreatedDatabaseEntry = false;
		}
	}
	
	// mCreatedDatabaseEntry only becomes true when storing is enabled, so no separate
	// mStoreInDatabase check is made.
	private void setDatabaseDownloadCancelled() {
		if (mCreatedDatabaseEntry) {
			mDatabase.open(false);
			mDatabase.updateState(mCurrentRowId, "CANCELLED");
			mDatabase.close();
		}
	}
	
	// Called before the worker starts, so mDownloadInfo may still be null. In that case the first
	// list entry is shown, with "(1/N)".
	private void showOngoingNotification() {
		/* Create what happens when notification is clicked */
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, mNotifId, getCancelDownloadIntent(), MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
		String notifInfo = mContext.getString(R.string.download_in_progress);
		if (getNumDownloads() > 1) {
			notifInfo += " (1/" + getNumDownloads() + ")";
		}
		DownloadInfo download = mDownloadInfo;
		if (download == null) {
			download = mDownloadList.get(0);
		}
		if (mUseOldNotificationStyle) {
			// Create a remoteview on the user's device for the notification drawer
			mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.rummy__download_notification);
			mRemoteView.setImageViewResource(R.id.notif_icon, android.R.drawable.stat_sys_download);
			mRemoteView.setProgressBar(R.id.notif_progress, 100, download.percentDownloaded, false);
			mRemoteView.setTextViewText(R.id.notif_msg, download.getName());
			mRemoteView.setTextViewText(R.id.notif_msg_right, "--");
			mRemoteView.setTextViewText(R.id.notif_time, "--");
			mRemoteView.setTextViewText(R.id.notif_small_msg, notifInfo);
			mNotification = new Notification(android.R.drawable.stat_sys_download, notifInfo,
					System.currentTimeMillis());
			mNotification.flags = Notification.FLAG_NO_CLEAR;
			mNotification.contentView = mRemoteView;
			mNotification.contentIntent = pendingIntent;
			// On Android 13 and later nothing is posted without POST_NOTIFICATIONS. The
			// notification is still built, and later updates return early the same way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotification);
		} else {
			mNotifBuilder = new NotificationCompat.Builder(mContext, "general")
			.setSmallIcon(android.R.drawable.stat_sys_download)
			.setContentTitle(download.getName())
			.setOngoing(true)
			.setContentIntent(pendingIntent)
			.setContentText(notifInfo)
			.setContentInfo(mContext.getString(R.string.please_wait))
			.setProgress(100, download.percentDownloaded, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotifBuilder.build());
		}
	}
	
	/**
	 * Cancel the ongoing download notification.
	 */
	public void cancelOngoingNotification() {
		if (mNotifManager != null) {
			mNotifManager.cancel(mNotifId);
		}
	}
	
	/**
	 * Updates the notification with the current download when the download starts for it.
	 */
	private void updateOngoingNotificationOnStart() {
		if (mUseOldNotificationStyle) {
			mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.rummy__download_notification);
			mRemoteView.setProgressBar(R.id.notif_progress, 100, 0, false);
			mRemoteView.setTextViewText(R.id.notif_msg, mDownloadInfo.getName());
			mRemoteView.setTextViewText(R.id.notif_time, "0%");
			String notifInfo = mContext.getString(R.string.download_in_progress);
			if (mDownloadList.size() > 1) {
				notifInfo += " (" + mCurrentDownload + "/" + mDownloadList.size() + ")";
			}
			mRemoteView.setTextViewText(R.id.notif_small_msg, notifInfo);
			mNotification.contentView = mRemoteView;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotification);
		} else {
			mNotifBuilder.setProgress(100, 0, true);
			mNotifBuilder.setContentTitle(mDownloadInfo.getName());
			String notifInfo = mContext.getString(R.string.download_in_progress);
			if (mDownloadList.size() > 1) {
				notifInfo += " (" + mCurrentDownload + "/" + mDownloadList.size() + ")";
			}
			mNotifBuilder.setContentText(notifInfo);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotifBuilder.build());
		}
	}
	
	/**
	 * Updates the notification with the current download when the download is updated.
	 */
	private void updateOngoingNotification() {
		if (mUseOldNotificationStyle) {
			mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.rummy__download_notification);
			mRemoteView.setProgressBar(R.id.notif_progress, 100, mDownloadInfo.percentDownloaded, false);
			mRemoteView.setTextViewText(R.id.notif_time, mDownloadInfo.printDownloadAmount());
			mRemoteView.setTextViewText(R.id.notif_msg_right, mDownloadInfo.printRemainingTime());
			mNotification.contentView = mRemoteView;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotification);
		} else {
			mNotifBuilder.setProgress(100, mDownloadInfo.percentDownloaded, false);
			mNotifBuilder.setContentInfo(mDownloadInfo.printRemainingTime());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			mNotifManager.notify(mNotifId, mNotifBuilder.build());
		}
	}
	
	/**
	 * Display a notification indicating that the download failed.
	 */
	private void showFailedNotification(DownloadInfo download) {
		// Create what happens if notification is clicked
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
		String website = download.getWebsite();
		website = website.replaceFirst("www.", "");
		// Longer hosts are cut to 17 characters plus "...", 20 in total.
		if (website != null && website.length() > 20) {
			website = website.substring(0, 17) + "...";
		}
		// Create notification for user to view
		NotificationCompat.Builder b = new NotificationCompat.Builder(mContext, "general")
		.setSmallIcon(R.drawable.ic_stat_alert)
		.setContentTitle(download.getName())
		.setContentIntent(pendingIntent)
		.setContentText(mContext.getString(R.string.download_failed))
		.setContentInfo(website);
		
		b.setLights(0xFF0099CC, 300, 400);
		// Hide the notification after its selected
		b.setAutoCancel(true);
		b.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Result notifications use offsets from the ongoing id (cancelled +1, finished +2, failed
		// +3), so they do not replace it.
		mNotifManager.notify(mNotifId + 3, b.build());
	}
	
	/**
	 * Display a notification indicating that the download has finished.
	 */
	private void showFinishedNotification() {
		// Create what happens if notification is clicked
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, getFinishedDownloadIntent(), MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
		// create notification
		NotificationCompat.Builder b = new NotificationCompat.Builder(mContext, "general")
		.setSmallIcon(android.R.drawable.stat_sys_download_done)
		.setContentTitle(mDownloadList.get(0).getName())
		.setContentIntent(pendingIntent)
		.setContentText(mContext.getString(R.string.download_finished))
		.setContentInfo(getNumDownloads() + "/" + getNumDownloads());
		
		b.setLights(0xFF0099CC, 300, 400);
		// Hide the notification after its selected
		b.setAutoCancel(true);
		b.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		mNotifManager.notify(mNotifId + 2, b.build());
	}
	
	/**
	 * Display a notification indicating that the download was manually cancelled
	 */
	private void showCancelledNotification() {
		// Create what happens when notification is clicked
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationCompat.Builder b = new NotificationCompat.Builder(mContext, "general")
		.setSmallIcon(android.R.drawable.stat_sys_download_done)
		.setContentTitle(mDownloadInfo.getName())
		.setContentIntent(pendingIntent)
		.setContentText(mContext.getString(R.string.cancelled_download))
		.setContentInfo(mDownloadInfo.getWebsite());
		
		b.setLights(0xFF0099CC, 300, 400);
		// Hide the notification after its selected
		b.setAutoCancel(true);
		b.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		mNotifManager.notify(mNotifId + 1, b.build());
	}
	
	// Built once and then cached. For a single file it is ACTION_VIEW with the MIME type of the
	// file's extension. If no activity can handle that, or the list has several files, it falls
	// back to the downloads screen when storing in the database, and to an empty intent otherwise.
	private Intent getFinishedDownloadIntent() {
		if (mFinishDownloadIntent == null) {
			if (mDownloadList.size() == 1) {
				String out = mDownloadList.get(0).downloadPath;
				File outFile = new File(out);
				// Attempt to set an intent to start when download is clicked
				MimeTypeMap map = MimeTypeMap.getSingleton();
				String ext = FileUtil.getExtension(outFile.getName());
				String type = map.getMimeTypeFromExtension(ext);
				mFinishDownloadIntent = new Intent(Intent.ACTION_VIEW);
				
				// A content URI of the app's FileProvider: a file URI in the notification's
				// PendingIntent throws on Android 7 and later.
				mFinishDownloadIntent.setDataAndType(FileProvider.getUriForFile(mContext,
						mContext.getApplicationContext().getPackageName() + ".provider", outFile), type);
				mFinishDownloadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Check if the intent would fail on launch because there is no app matching the file type
				List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(
						mFinishDownloadIntent, 0);
				if (list.size() == 0) {
					if (mStoreInDatabase) {
						mFinishDownloadIntent = new Intent(mContext, ManageDownloadsActivity.class);
					} else {
						mFinishDownloadIntent = new Intent();
					}
				}
			} else {
				if (mStoreInDatabase) {
					mFinishDownloadIntent = new Intent(mContext, ManageDownloadsActivity.class);
				} else {
					mFinishDownloadIntent = new Intent();
				}
			}
		}
		return mFinishDownloadIntent;
	}
	
	/**
	 * Gets the intent that opens the page to cancel the download
	 */
	private Intent getCancelDownloadIntent() {
		// Copied into an ArrayList because putParcelableArrayListExtra takes one. Cached, so later
		// list changes are not reflected.
		if (mCancelDownloadIntent == null) {
			ArrayList<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();	
			downloadInfoList.addAll(mDownloadList);
			mCancelDownloadIntent = new Intent(mContext, CancelDownloadActivity.class);
			mCancelDownloadIntent.putExtra(Extras.NOTIFICATION_ID, mNotifId);
			mCancelDownloadIntent.putParcelableArrayListExtra(Extras.DOWNLOAD_LIST, downloadInfoList);
		}
		return mCancelDownloadIntent;
	}
	
	/**
	 * Start the progress bar dialog to show the user the amount of the file downloaded
	 */
	public void startProgressDialog() {
		DownloadInfo download = mDownloadInfo;
		if (download == null) {
			download = mDownloadList.get(0);
		}
		EasyDialog.Builder progressDialogBuilder = new EasyDialog.Builder(mContext)
		.setCancelable(false)
		.setTitle(R.string.please_wait)
		.setIcon(R.drawable.ic_action_download)
		.setIndeterminateProgress(download.getName())
		.setIndeterminateHorizontalProgress("Connecting...");
		if (mShowCancelButton) {
			progressDialogBuilder.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					stopDownload();
				}
			});
		}
		if (mShowMinimizeButton) {
			progressDialogBuilder.setPositiveButton(R.string.minimize, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Keep showing the progress in the status bar
					if (!mShowNotifications) {
						// Enabling notifications here also picks a new random notification id for
						// this downloader.
						showStatusbarNotifications(mContext);
						showOngoingNotification();
					}
				}
			});
		}
		mProgressDialog = progressDialogBuilder.create();
		mProgressDialog.getTitleIcon().setColorFilter(0xFF0099CC);
		mProgressDialog.show();
	}

	private void updateProgressDialogProgress() {
		mProgressDialog.updateProgress(100, mDownloadInfo.percentDownloaded, mDownloadInfo.printRemainingTime());
		mProgressDialog.getHorizontalProgress().setProgress(mDownloadInfo.percentDownloaded);
	}
	
	private void updateProgressDialogForNewDownload() {
		mProgressDialog.getBuilder().setHorizontalProgress(100, 0, mDownloadInfo.printRemainingTime());
		mProgressDialog.rebuild();
		mProgressDialog.getIndeterminateProgressText().setText(
				mContext.getString(R.string.downloading_file, mDownloadInfo.getName()));
	}
	
	private void sendError(final int errorCode) {
		Log.d(TAG, "Error downloading " + mDownloadInfo.url + " (error #" + errorCode + ")");
		setDatabaseDownloadFailed();
		setCurrentDownloadStatus(false);
		final DownloadInfo download = mDownloadInfo;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadListener != null) {
					mDownloadListener.onErrored(download, errorCode);
				}
				if (mSendBroadcasts) {
					Intent intent = new Intent(Actions.DOWNLOAD_ERROR);
					intent.putExtra(Extras.ERROR_CODE, errorCode);
					intent.putExtra(Extras.DOWNLOAD_INFO, download);
					mContext.sendBroadcast(intent);
				}
				if (mShowNotifications) {
					// The ongoing notification is cancelled only when the failed file was the last
					// one; earlier failures leave it up for the rest of the list.
					if (isLastDownload()) {
						cancelOngoingNotification();
					}
					showFailedNotification(download);
				}
				if (mShowProgressDialog) {
					mProgressDialog.dismiss();
				}
			}
		});
	}
	
	private void sendFinished() {
		mIsFinishedDownloading = isLastDownload();
		setDatabaseDownloadFinished();
		setCurrentDownloadStatus(false);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadListener != null) {
					mDownloadListener.onFinished(mDownloadInfo, mIsFinishedDownloading);
				}
				if (mSendBroadcasts) {
					Intent intent = new Intent(Actions.DOWNLOAD_FINISHED);
					intent.putExtra(Extras.DOWNLOAD_INFO, mDownloadInfo);
					mContext.sendBroadcast(intent);
				}
				if (mShowNotifications) {
					// True only for the last file; the notification and dialog are closed only
					// then.
					if (mIsFinishedDownloading) {
						cancelOngoingNotification();
						showFinishedNotification();
					}
				}
				if (mShowProgressDialog) {
					if (mIsFinishedDownloading) {
						mProgressDialog.dismiss();
					}
				}
			}
		});
	}
	
	private void sendStart() {
		setCurrentDownloadStatus(true);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadListener != null) {
					mDownloadListener.onStart(mDownloadInfo, mCurrentDownload, mDownloadList);
				}
				if (mSendBroadcasts) {
					Intent intent = new Intent(Actions.DOWNLOAD_STARTED);
					intent.putExtra(Extras.DOWNLOAD_INFO, mDownloadInfo);
					mContext.sendBroadcast(intent);
				}
				if (mShowNotifications) {
					updateOngoingNotificationOnStart();
				}
				if (mShowProgressDialog) {
					updateProgressDialogForNewDownload();
				}
			}
		});
	}
	
	private void sendCancelled() {
		setDatabaseDownloadCancelled();
		setCurrentDownloadStatus(false);
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadCancelled(mDownloadInfo);
				}
				if (mSendBroadcasts) {
					Intent intent = new Intent(Actions.DOWNLOAD_CANCELLED);
					intent.putExtra(Extras.DOWNLOAD_INFO, mDownloadInfo);
					mContext.sendBroadcast(intent);
				}
				if (mShowNotifications) {
					cancelOngoingNotification();
					showCancelledNotification();
				}
				if (mShowProgressDialog) {
					mProgressDialog.dismiss();
				}
			}
		});
	}
	
	private void sendUpdate() {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadListener != null) {
					mDownloadListener.onUpdate(mDownloadInfo, mDownloadInfo.percentDownloaded);
				}
				if (mSendBroadcasts) {
					Intent intent = new Intent(Actions.DOWNLOAD_UPDATED);
					intent.putExtra(Extras.DOWNLOAD_INFO, mDownloadInfo);
					intent.putExtra(Extras.DOWNLOAD_PROGRESS, mDownloadInfo.percentDownloaded);
					mContext.sendBroadcast(intent);
				}
				if (mShowNotifications) {
					updateOngoingNotification();
				}
				if (mShowProgressDialog) {
					updateProgressDialogProgress();
				}
			}
		});
	}
	
	private void setCurrentDownloadStatus(boolean isDownloading) {
		if (mDownloadInfo != null) {
			mDownloadInfo.isDownloading = isDownloading;
		}
	}
	
	// Options travel as extras under these keys, together with a copy of the list.
	private void sendDownloadsToDownloadService() {
		ArrayList<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
		downloads.addAll(mDownloadList);
		Intent downloadServiceIntent = new Intent(mContext, DownloadService.class);
		downloadServiceIntent.putExtra("com.valdaza.apps.EXTRA_DOWNLOAD_LIST", downloads);
		downloadServiceIntent.putExtra("com.valdaza.apps.CANCEL_DOWNLOAD_INTENT", mCancelDownloadIntent);
		downloadServiceIntent.putExtra("com.valdaza.apps.FINISH_DOWNLOAD_INTENT", mFinishDownloadIntent);
		downloadServiceIntent.putExtra("com.valdaza.apps.CONNECTION_TIMEOUT", mConnectionTimeout);
		downloadServiceIntent.putExtra("com.valdaza.apps.MAX_RETRIES", mMaxRetries);
		downloadServiceIntent.putExtra("com.valdaza.apps.SEND_BROADCASTS", mSendBroadcasts);
		downloadServiceIntent.putExtra("com.valdaza.apps.SHOW_NOTIFICATION_PROGRESS", mShowNotifications);
		downloadServiceIntent.putExtra("com.valdaza.apps.STORE_IN_DATABASE", mStoreInDatabase);
		mContext.startService(downloadServiceIntent);
	}
	
	/**
	 * Download the files
	 */
	public void download() {
		if (mSendToService) {
			sendDownloadsToDownloadService();
			return;
		}
		if (mShowNotifications) {
			showOngoingNotification();
		}
		if (mShowProgressDialog) {
			startProgressDialog();
		}
		// All files run in order on this single thread. UI work and callbacks go back through
		// sHandler.
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread its own Looper. loop() is never called, so nothing
				// posted to this thread's queue would run.
				Looper.prepare();
				DOWNLOADERS.add(Downloader.this);
				// Loop through downloads
				for (DownloadInfo download : mDownloadList) {
					// Initialize DownloadInfo
					mDownloadInfo = download;
					mCreatedDatabaseEntry = false;
					// After this increment the counter is 1-based. With three downloads the third
					// sets it to 3, and isLastDownload compares that to the list size.
					mCurrentDownload++;
					sendStart();
					// A download without a path is saved in the internal downloads directory,
					// under the file name taken from its URL.
					if (download.downloadPath == null) {
						File downloads = Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS);
						File outFile = new File(downloads, download.getUrlFilename());
						download.downloadPath = outFile.getAbsolutePath();
					}
					// Mount state is checked only for paths under external storage.
					if (download.downloadPath.startsWith(Environment.getExternalStorageDirectory().getPath())) {
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							// Moving the counter to the list size makes sendError treat this as
							// the last file and cancel the ongoing notification. The break skips
							// the remaining files.
							mCurrentDownload = mDownloadList.size();
							sendError(ErrorCodes.ERRORED_STORAGE_NOT_WRITEABLE);
							break;
						}
					}
					int errorCode = ErrorCodes.NO_ERRORS;
					File outFile = new File(download.downloadPath);
					// Bytes are written to the path plus ".download" and replace the output only
					// after the checksum step.
					File tmpFile = new File(download.downloadPath + DOWNLOAD_EXTENSION);
					File outFileParent = tmpFile.getParentFile();
					if (outFileParent != null && outFileParent.isFile() && !outFileParent.delete()) {
						Log.d(TAG, "Failed removing previous file");
						sendError(ErrorCodes.ERRORED_UNABLE_TO_WRITE);
						continue;
					}
					// Make sure folder exists
					if (outFileParent != null && !outFileParent.isDirectory()) {
						outFileParent.mkdirs();
					}
					// Its already downloaded, and checksum passed
					if (!TextUtils.isEmpty(download.md5Sum) && outFile.exists()) {
						// If the checksum cannot be computed or differs, the file is downloaded
						// again.
						try {
							String md5 = Md5Util.computeMd5(outFile.getAbsolutePath());
							if (md5.equals(download.md5Sum)) {
								sendFinished();
								continue;
							}
						} catch (Exception e) {/* continue */}
					}
					// Try to establish a connection
					URL url;
					try {
						url = new URL(download.url);
					} catch (MalformedURLException e) {
						Log.w(TAG, "Error with URL", e);
						sendError(ErrorCodes.ERRORED_MALFORMED_URL);
						continue;
					}
					// Retry count and times are reset for each file. downloadFinishedTime stays -1
					// until the file succeeds.
					download.numberOfTimesTried = 0;
					download.downloadStartTime = System.currentTimeMillis();
					download.downloadFinishedTime = -1;
					// The database row is written before the first connection, so it exists in
					// DOWNLOADING state even if every try fails.
					if (mStoreInDatabase) {
						storeDownloadInDatabase();
					}
					// Runs up to mMaxRetries + 1 attempts, because the count is checked before it
					// is increased. With the default of 80 that is 81 tries. Every pass uses up
					// one try, including a resume after a failed read and a retry after a
					// redirect. A stop request ends the loop before the next attempt.
					while (download.numberOfTimesTried <= mMaxRetries && !download.stopDownload) {
						// Check retry status
						if (errorCode == ErrorCodes.ERRORED_TIMEOUT
								|| errorCode == ErrorCodes.ERRORED_UNABLE_TO_CONNECT) {
							try {
								// Wait for a connection before retrying
								Log.d(TAG, "Sleeping to wait for possible reconnect");
								Thread.sleep(mConnectionTimeout);
							} catch (Exception ignored) {}
						} else if (errorCode != ErrorCodes.NO_ERRORS
								&& errorCode != ErrorCodes.ERRORED_NON_200_STATUS) {
							// Retrying can't fix the other errors
							break;
						}
						// Start the file over after a non 200 response
						if (errorCode == ErrorCodes.ERRORED_NON_200_STATUS && tmpFile.exists()) {
							tmpFile.delete();
						}
						download.numberOfTimesTried++;
						// Establish the connection
						HttpURLConnection connection;
						try {
							connection = (HttpURLConnection) url.openConnection();
							// fix for hangup during read
							connection.setConnectTimeout(mConnectionTimeout);
							connection.setReadTimeout(READ_TIMEOUT);
						} catch (IOException e) {
							Log.e(TAG, "Connection error", e);
							errorCode = ErrorCodes.ERRORED_UNABLE_TO_CONNECT;
							continue;
						}
						boolean appendToFile = false;
						long resumeFrom = 0;
						// A temp file left by an earlier try or run is resumed. With 4096 bytes
						// already on disk the request asks for "bytes=4096-" and the output opens
						// in append mode.
						if (tmpFile.exists()) {
							appendToFile = true;
							resumeFrom = tmpFile.length();
						}
						try {
							connection.setRequestMethod("GET");
						} catch (ProtocolException e) {/* no way this will happen */}
						if (appendToFile) {
							connection.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
							connection.setDoInput(true);
							connection.setDoOutput(false);
						}
						try {
							int responseCode = connection.getResponseCode();
							// A 302 is neither 200 nor 206, so it also falls into the non-200
							// branch below. The next try then deletes the temp file and connects
							// to the Location URL. setFollowRedirects is static, so it changes
							// redirect handling for every HttpURLConnection created afterwards in
							// the process.
							if (responseCode == 302) {
								String loc = connection.getHeaderField("Location").toString();
								Log.i(TAG, "Error 302. Location: " + loc);
								HttpURLConnection.setFollowRedirects(true);
								Log.i(TAG, "Error 302. Changed setFollowRedirects to true");
								// The next try uses the redirect location
								try {
									url = new URL(loc);
									download.url = loc;
									Log.i(TAG, "Error 302. Changed URL to use https. New URL: " + download.url);
								} catch (MalformedURLException e) {}
							}
							if (responseCode == HttpURLConnection.HTTP_OK
									|| responseCode == HttpURLConnection.HTTP_PARTIAL) {
								// getContentLength gives -1 when the server sends no length. For a
								// 206 reply it is the length of the remaining range, not of the
								// whole file.
								download.fileLength = connection.getContentLength();
								// An existing output of exactly the reported size counts as
								// already downloaded. The loop ends with no error and nothing new
								// is fetched.
								if (outFile.exists()) {
									if (outFile.length() == download.fileLength) {
										Log.i(TAG, "Destination file is the same size as the download file. " +
												"Skipping download...");
										errorCode = ErrorCodes.NO_ERRORS;
										break;
									} else {
										outFile.delete();
									}
								}
								StatFs fs = new StatFs(tmpFile.getParent().toString());
								// The cast makes the product a long. For example, 1,000,000 blocks
								// of 4096 bytes is 4,096,000,000, which is more than
								// Integer.MAX_VALUE.
								long bytes = fs.getAvailableBlocks() * (long) fs.getBlockSize();
								if (bytes < download.fileLength) {
									errorCode = ErrorCodes.ERRORED_NO_SPACE_LEFT_ON_DEVICE;
									break;
								}
								BufferedInputStream in;
								try {
									in = new BufferedInputStream(connection.getInputStream());
								} catch (IOException e) {
									errorCode = ErrorCodes.ERRORED_UNABLE_TO_CONNECT;
									// A failed input stream counts as a connect failure, so the
									// next try waits first.
									continue;
								}
								BufferedOutputStream out;
								try {
									if (appendToFile && responseCode == HttpURLConnection.HTTP_PARTIAL) {
										out = new BufferedOutputStream(new FileOutputStream(
												tmpFile, true));
									} else {
										out = new BufferedOutputStream(new FileOutputStream(tmpFile));
									}
								} catch (IOException e) {
									try {
										in.close();
									} catch (IOException ignored) {}
									errorCode = ErrorCodes.ERRORED_UNABLE_TO_WRITE;
									break;
								}
								errorCode = ErrorCodes.NO_ERRORS;
								boolean readFailed = false;
								while (true) {
									int read;
									try {
										read = in.read(buffer);
									} catch (IOException e) {
										readFailed = true;
										break;
									}
									// End of stream closes both streams and ends the retry loop.
									// The error code stays NO_ERRORS unless a write failed.
									if (read <= -1) {
										break;
									}
									// The stop flag is checked once per chunk, so a cancel takes
									// effect within one read.
									if (download.stopDownload) {
										break;
									}
									try {
										out.write(buffer, 0, read);
									} catch (IOException e) {
										try {
											in.close();
										} catch (IOException ignored) {}
										// A write failure is not retried; it is reported once the
										// retry loop has ended.
										errorCode = ErrorCodes.ERRORED_UNABLE_TO_WRITE;
										break;
									}
									download.downloadedAmount += read;
									// Example: 512,000 of 2,048,000 bytes gives 25. Integer
									// division truncates, so 99.9% shows as 99.
									int percentComplete = download.fileLength <= 0 ? 0 : (int) Math.min(100,
										download.downloadedAmount * 100L / (download.fileLength
											+ (responseCode == HttpURLConnection.HTTP_PARTIAL ? resumeFrom : 0)));
									// An update is posted only when the whole percent changes, so
									// one file sends at most about 100 updates whatever its size.
									if (download.percentDownloaded == percentComplete) {
										continue;
									}
									if (download.stopDownload) break;
									download.percentDownloaded = percentComplete;
									sendUpdate();
								}
								try {
									out.close();
								} catch (IOException ignored) {}
								try {
									in.close();
								} catch (IOException ignored) {}
								if (readFailed) {
									// Treated as a timeout, the next try resumes the partial file
									errorCode = ErrorCodes.ERRORED_TIMEOUT;
									continue;
								}
								break;
							} else {
								Log.w(TAG, "non 200 error code=" + responseCode);
								// 416 code is "requested range not satisfiable" -
								// the download may be corrupt
								if (responseCode == 416) {
									tmpFile.delete();
								}
								errorCode = ErrorCodes.ERRORED_NON_200_STATUS;
								continue;
							}
						} catch (SocketTimeoutException e) {
							errorCode = ErrorCodes.ERRORED_TIMEOUT;
						} catch (IOException e) {
							errorCode = ErrorCodes.ERRORED_UNABLE_TO_CONNECT;
						} finally {
							connection.disconnect();
						}
					}
					// Check if download was stopped by click of cancel button
					if (download.stopDownload) {
						sendCancelled();
						break;
					}
					// Check error code and send error if occurred
					if (errorCode != ErrorCodes.NO_ERRORS) {
						sendError(errorCode);
						continue;
					}
					download.downloadFinishedTime = System.currentTimeMillis();
					// Verify the integrity of the file by MD5 hash
					if (!TextUtils.isEmpty(download.md5Sum)) {
						// The temp file is checked when this run wrote one. Otherwise the existing
						// output, accepted by its size, is checked.
						File downloadedFile = tmpFile.exists() ? tmpFile : outFile;
						String md5;
						try {
							md5 = Md5Util.computeMd5(downloadedFile.getAbsolutePath());
						} catch (Exception e) {
							Log.w(TAG, "Unable to compute MD5 checksum", e);
							md5 = null;
						}
						// A checksum that could not be computed is null and counts as a mismatch.
						// The temp file is deleted so a later run starts from zero.
						if (!download.md5Sum.equals(md5)) {
							sendError(ErrorCodes.ERRORED_CHECKSUM_DOESNT_MATCH);
							Log.i(TAG, "MD5 is " + md5 + " it should be " + download.md5Sum);
							tmpFile.delete();
							continue;
						}
					}
					// A skipped download keeps the existing file
					if (tmpFile.exists()) {
						// Delete old file in case it exists
						if (outFile.exists()) {
							outFile.delete();
						}
						// Rename temp file
						tmpFile.renameTo(outFile);
					}
					sendFinished();
				}
				// Removed only after the whole list ends, so the static lookups see this
				// downloader for the entire run, including between files.
				DOWNLOADERS.remove(Downloader.this);
				// Posted whenever the list ends: after all files, after a cancel, or after the
				// storage error that stops the loop.
				if (mDownloadFinishedListener != null) {
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							mDownloadFinishedListener.onFinished(Downloader.this);
						}
					});
				}
			}
			
		}.start();
	}
	
}
