/*
 * Runs Dropbox delete, restore and upload jobs for app lists sent in start intents, and keeps the
 * service alive until the jobs it started report back. handleCommand reads the action and, only if
 * the shared DropboxHelper reports a login, increments a static job counter, builds a
 * MultiAppDropboxHelper wired to the shared finished listener and starts the matching operation.
 * Each finish callback decrements the counter and stops the service at zero. Unknown actions, a
 * logged-out helper or a null intent stop it only when no job is pending.
 */
package com.valdaza.apps.app.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valdaza.apps.app.manager.cloud.dropbox.MultiAppDropboxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;

import java.util.ArrayList;

public class DropboxBackupService extends Service {

	public static final String ACTION_UPLOAD_APPS_TO_DROPBOX = "com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX";
	public static final String ACTION_DELETE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.DELETE_CLOUD_APPS";
	public static final String ACTION_RESTORE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.RESTORE_CLOUD_APPS";
	public static final String EXTRA_APPS = "APPS";
	public static final String EXTRA_CLOUD_APPS = "CLOUD_APPS";

	private static final String TAG = "DropboxBackupService";
	private static DropboxHelper sDropboxHelper;
	private static Service service;
	private static int sNumProcesses;

	/**
	 * One listener serves every job. With two uploads running, the counter goes 2 → 1 on the first
	 * finish and 1 → 0 on the second, and only then is stopSelf called.
	 */
	private MultiAppDropboxHelper.OnFinishedListener mFinishedListener = new MultiAppDropboxHelper.OnFinishedListener() {
		@Override
		public void onFinished() {
			sNumProcesses--;
			if (sNumProcesses <= 0) {
				stopSelf();
			}
		}
	};

	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY lets the system restart the service with a null intent, which handleCommand
		// then treats as a stop request if nothing is pending.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy()");
		sNumProcesses = 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate()");
		// Each MultiAppDropboxHelper built in handleCommand is given this static reference.
		service = this;
		sDropboxHelper = DropboxHelper.getInstance(this);
		sNumProcesses = 0;
	}

	private void handleCommand(Intent intent) {
		if (intent == null) {
			if (sNumProcesses <= 0) {
				stopSelf();
			}
			return;
		}

		String action = intent.getAction();
		Log.i(TAG, "Action: " + action);

		if (action.equals(ACTION_DELETE_CLOUD_APPS) && sDropboxHelper.isLoggedIn()) {
			sNumProcesses++;
			ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
			MultiAppDropboxHelper dropbox = new MultiAppDropboxHelper(service);
			dropbox.setOnFinishedListener(mFinishedListener);
			dropbox.delete(cloudApps);
		} else if (action.equals(ACTION_RESTORE_CLOUD_APPS) && sDropboxHelper.isLoggedIn()) {
			sNumProcesses++;
			ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
			MultiAppDropboxHelper dropbox = new MultiAppDropboxHelper(service);
			dropbox.setOnFinishedListener(mFinishedListener);
			dropbox.restore(cloudApps);
		} else if (action.equals(ACTION_UPLOAD_APPS_TO_DROPBOX) && sDropboxHelper.isLoggedIn()) {
			sNumProcesses++;
			ArrayList apps = intent.getExtras().getParcelableArrayList(EXTRA_APPS);
			MultiAppDropboxHelper dropbox = new MultiAppDropboxHelper(service);
			dropbox.setOnFinishedListener(mFinishedListener);
			dropbox.upload(apps);
		} else {
			// The counter is checked so that a rejected command doesn't end jobs that are still
			// running.
			if (sNumProcesses <= 0) {
				stopSelf();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
