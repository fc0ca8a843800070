/*
 * Runs downloads requested by intents as a started, unbound service, and stops itself once no
 * downloads remain. Each start command unpacks its extras into a new Downloader, configures it and
 * starts it. A receiver for this app's cancelled, error and finished broadcasts schedules a
 * delayed check on a shared handler. That check calls stopSelf only when Downloader's list of
 * downloaders is empty. A failed start schedules the same check, so a bad request does not by
 * itself keep the service alive.
 */
package com.valdaza.apps.util.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

public class DownloadService extends Service {

	private static final String TAG = DownloadService.class.getName();
	
	/**
	 * Static, so it outlives any one service instance; new Handler() binds to the looper of the
	 * thread that first loads this class.
	 */
	private static final Handler sHandler = new Handler();
	
	/**
	 * Extras read by handleCommand; a single DOWNLOAD_INFO wins over DOWNLOAD_LIST when both are
	 * present.
	 */
	public static final String EXTRA_DOWNLOAD_LIST = "com.valdaza.apps.EXTRA_DOWNLOAD_LIST";
	public static final String EXTRA_DOWNLOAD_INFO = "com.valdaza.apps.DOWNLOAD_INFO";
	public static final String EXTRA_FINISH_DOWNLOAD_INTENT = "com.valdaza.apps.FINISH_DOWNLOAD_INTENT";
	public static final String EXTRA_CANCEL_DOWNLOAD_INTENT = "com.valdaza.apps.CANCEL_DOWNLOAD_INTENT";
	public static final String EXTRA_CONNECTION_TIMEOUT = "com.valdaza.apps.CONNECTION_TIMEOUT";
	public static final String EXTRA_MAX_RETRIES = "com.valdaza.apps.MAX_RETRIES";
	public static final String EXTRA_STORE_IN_DATABASE = "com.valdaza.apps.STORE_IN_DATABASE";
	public static final String EXTRA_SHOW_NOTIFICATION_PROGRESS = "com.valdaza.apps.SHOW_NOTIFICATION_PROGRESS";
	public static final String EXTRA_SEND_BROADCASTS = "com.valdaza.apps.SEND_BROADCASTS";
	
	/**
	 * Stops the service only when Downloader reports no downloaders at all, so one finished
	 * download leaves the service running while others are still listed.
	 */
	private Runnable mCheckStopSelf = new Runnable() {

		public void run() {
			if (Downloader.getDownloaders().isEmpty())
				stopSelf();
		}
	};

	private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.valdaza.apps.DOWNLOAD_STARTED")) {

			} else if (action.equals("com.valdaza.apps.DOWNLOAD_CANCELLED")) {
				// The check runs one second after the event rather than at once; each post of the
				// same runnable runs the check again.
				sHandler.postDelayed(mCheckStopSelf, 1000);
			} else if (action.equals("com.valdaza.apps.DOWNLOAD_ERROR")) {
				sHandler.postDelayed(mCheckStopSelf, 1000);
			} else if (action.equals("com.valdaza.apps.DOWNLOAD_UPDATED")) {

			} else if (action.equals("com.valdaza.apps.DOWNLOAD_FINISHED")) {
				sHandler.postDelayed(mCheckStopSelf, 1000);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valdaza.apps.DOWNLOAD_CANCELLED");
		filter.addAction("com.valdaza.apps.DOWNLOAD_ERROR");
		filter.addAction("com.valdaza.apps.DOWNLOAD_FINISHED");
		// Not exported: only this app's own download broadcasts reach it (required from Android 14).
		registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY lets the system restart the service after it is killed; such a restart can
		// pass a null intent, which handleCommand's catch turns into a log entry and a stop check.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removing pending checks keeps the static handler from calling stopSelf on this destroyed
		// instance later.
		sHandler.removeCallbacks(mCheckStopSelf);
		unregisterReceiver(mDownloadReceiver);
		super.onDestroy();
	}

	/**
	 * Missing extras fall back to -1 for timeout and retries, which leaves the Downloader's own
	 * settings untouched, and to true for all three flags. Any exception, including a null intent
	 * or null extras, is logged and followed by a stop check.
	 */
	private void handleCommand(final Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			ArrayList<DownloadInfo> infos = new ArrayList<DownloadInfo>();

			Intent cancelIntent = bundle.getParcelable(EXTRA_CANCEL_DOWNLOAD_INTENT);
			Intent finishIntent = bundle.getParcelable(EXTRA_FINISH_DOWNLOAD_INTENT);
			int timeout = bundle.getInt(EXTRA_CONNECTION_TIMEOUT, -1);
			int retries = bundle.getInt(EXTRA_MAX_RETRIES, -1);
			boolean sendBroadcasts = bundle.getBoolean(EXTRA_SEND_BROADCASTS, true);
			boolean showNotificationProgress = bundle.getBoolean(EXTRA_SHOW_NOTIFICATION_PROGRESS, true);
			boolean saveInDatabase = bundle.getBoolean(EXTRA_STORE_IN_DATABASE, true);

			if (bundle.containsKey(EXTRA_DOWNLOAD_INFO))
				infos.add((DownloadInfo) bundle.getParcelable(EXTRA_DOWNLOAD_INFO));
			else if (bundle.containsKey(EXTRA_DOWNLOAD_LIST))
				infos.addAll(bundle.<DownloadInfo>getParcelableArrayList(EXTRA_DOWNLOAD_LIST));

			// If neither key is present, the list is empty but a Downloader is still built and
			// started.
			Downloader downloader = new Downloader(infos);
			
			if (showNotificationProgress)
				downloader.showStatusbarNotifications(this, finishIntent, cancelIntent);
			if (timeout != -1)
				downloader.setConnectionTimeout(timeout);
			if (retries != -1)
				downloader.setMaxRetries(retries);
			if (sendBroadcasts)
				downloader.sendBroadcastsWith(this);
			if (saveInDatabase)
				downloader.storeDownloadsInDatabase(this);
			
			downloader.download();

		} catch (Exception e) {
			Log.e(TAG, "Failed starting the download!", e);
			sHandler.postDelayed(mCheckStopSelf, 1000);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; clients drive the service only through start intents.
		return null;
	}
}
