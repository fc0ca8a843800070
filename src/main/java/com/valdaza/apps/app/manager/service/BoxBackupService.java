/*
 * Uploads, restores or deletes app backups in a Box account, driven by the intent action. Each
 * accepted command raises a static process count and hands its list to a Box multi-item helper.
 * The helper's finished callback lowers the count, and the service stops itself when no process
 * remains.
 */
package com.valdaza.apps.app.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valdaza.apps.app.manager.cloud.box.BoxMultiAppUtil;
import com.valdaza.apps.app.manager.cloud.box.BoxMultiBackup;
import com.valdaza.apps.app.manager.cloud.box.BoxMultiDelete;
import com.valdaza.apps.app.manager.cloud.box.BoxMultiRestore;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;

import java.util.ArrayList;
import java.util.List;

public class BoxBackupService extends Service {
	private static final String TAG = "BoxBackupService";
	
	public static final String ACTION_UPLOAD_APPS_TO_BOX = "com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX";
	public static final String ACTION_RESTORE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.RESTORE_BOX_APPS";
	public static final String ACTION_DELETE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.DELETE_BOX_APPS";

	public static final String EXTRA_APPS = "APPS";
	public static final String EXTRA_CLOUD_APPS = "CLOUD_APPS";
	
	/**
	 * Static reference set in onCreate; it is the Context passed to each BoxHelper.
	 */
	private static Service service;
	
	/**
	 * Number of Box operations started and not yet finished. It is reset to zero on create and
	 * destroy.
	 */
	private static int sNumProcesses;
	
	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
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
		service = this;
		sNumProcesses = 0;
	}
	
	private void handleCommand(Intent intent) {
		if(intent == null) {
			// A sticky restart delivers a null intent. The service stops unless an operation is
			// still running.
			if(sNumProcesses <= 0) stopSelf();
			return;
		}
		
		BoxHelper mBox = new BoxHelper(service);
		String action = intent.getAction();
		Log.i(TAG, "Action: " + action);

		// Each branch also requires a logged-in account. If not logged in, or the action is
		// unknown, control reaches the final else and the service stops when idle.
		if(action.equals(ACTION_DELETE_CLOUD_APPS) && mBox.isLoggedIn()) {
			sNumProcesses++;
			BoxMultiDelete mMultiDelete = new BoxMultiDelete(mBox);
			ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
			mMultiDelete.setOnFinishedListener(mFinishedListener);
			mMultiDelete.delete(cloudApps);
		} else if(action.equals(ACTION_RESTORE_CLOUD_APPS) && mBox.isLoggedIn()) {
			sNumProcesses++;
			BoxMultiRestore mMultiRestore = new BoxMultiRestore(mBox);
			ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
			mMultiRestore.setOnFinishedListener(mFinishedListener);
			mMultiRestore.restore(cloudApps);
		} else if(action.equals(ACTION_UPLOAD_APPS_TO_BOX) && mBox.isLoggedIn()) {
			sNumProcesses++;
			BoxMultiBackup mMultiBackup = new BoxMultiBackup(mBox);
			List<AppInfo> myApps = intent.getExtras().getParcelableArrayList(EXTRA_APPS);
			mMultiBackup.setOnFinishedListener(mFinishedListener);
			// The helper takes an array, so the parcelled list is converted first.
			mMultiBackup.upload(myApps.toArray(new AppInfo[]{}));
		} else if(sNumProcesses <= 0) stopSelf();
	}
	
	private BoxMultiAppUtil.OnFinishedListener mFinishedListener = 
			new BoxMultiAppUtil.OnFinishedListener() {
		
		@Override
		public void onFinished() {
			// Pre-decrement then compare: a count of 1 becomes 0 and stops the service, while 2
			// becomes 1 and keeps it running.
			if(--sNumProcesses <= 0) stopSelf();
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
