/*
 * Android service that runs ROM downloads in the background and stops itself once none is still
 * downloading. Each start intent carries parallel string arrays of URLs, target paths, names and
 * MD5 sums, and these become one RomDownloadNotifier. The notifiers sit in the static
 * activeDownloads list, which DownloadCompletionListener prunes and which onDestroy uses to clear
 * their notifications.
 */
package com.valdaza.apps.rom.manager.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.valdaza.apps.rom.manager.install.DownloadFinishedCallback;
import com.valdaza.apps.rom.manager.install.RomDownloadNotifier;
import com.valdaza.download.util.DownloadController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RomDownloadService extends Service {
	/**
	 * Static so the completion listener can reach it. onCreate creates it, onDestroy sets it to
	 * null, and handleIntent recreates it if needed.
	 */
	public static List activeDownloads;
	private DownloadFinishedCallback listener = new DownloadCompletionListener(
			this);

	private void handleIntent(Intent intent) {
		// A restart under START_STICKY can deliver a null intent. With nothing to start, the
		// service stops only if no download is still running.
		if (intent == null || intent.getExtras() == null) {
			Log.d("DownloadService", "Failed running service");
			if (allDownloadsFinished())
				stopSelf();
			return;
		}
		if (activeDownloads == null) {
			activeDownloads = new ArrayList();
		}
		Bundle extras = intent.getExtras();
		String[] urls = extras.getStringArray("urls");
		String[] downloadPaths = extras.getStringArray("download_paths");
		String[] downloadNames = extras.getStringArray("download_names");
		String[] md5sums = extras.getStringArray("md5sums");
		RomDownloadNotifier dl = new RomDownloadNotifier(this, urls,
				downloadPaths, downloadNames, md5sums);
		dl.setListener(listener);
		activeDownloads.add(dl);
		dl.start();
	}

	/**
	 * True when the list is null or empty, or when every notifier's downloader is null or not
	 * downloading.
	 */
	static boolean allDownloadsFinished() {
		if (activeDownloads != null) {
			for (Iterator iter = activeDownloads.iterator(); iter.hasNext();) {
				RomDownloadNotifier download = (RomDownloadNotifier) iter
						.next();
				DownloadController downloader = download.getDownloader();
				if (downloader != null && downloader.isDownloading()) {
					return false;
				}
			}
		}
		return true;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		activeDownloads = new ArrayList();
	}

	public void onDestroy() {
		super.onDestroy();
		NotificationManager mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (activeDownloads != null) {
			for (Iterator iter = activeDownloads.iterator(); iter.hasNext();) {
				RomDownloadNotifier download = (RomDownloadNotifier) iter
						.next();
				// Each tracked download's notification is removed as the service goes away.
				mNotifMan.cancel(download.getNotificationId());
			}
		}
		activeDownloads = null;
	}

	public void onStart(Intent intent, int startId) {
		handleIntent(intent);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return START_STICKY;
	}
}
