/*
 * Uploads, restores or deletes app backups in Google Drive, chosen by the intent action. Each
 * command builds a fresh multi-action helper and Drive helper, checks the login, raises a static
 * process count and starts the operation. The helper's finished callback lowers the count, and the
 * service stops itself when no process remains.
 */
package com.valdaza.apps.app.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.app.manager.cloud.gdrive.DriveMultiActionHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.util.ArrayList;

public class DriveBackupService extends Service {
	private static final String TAG = "DriveBackupService";
	
	public static final String ACTION_UPLOAD_APPS_TO_GDRIVE = "com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE";	
	public static final String ACTION_RESTORE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.RESTORE_GDRIVE_APPS";
	public static final String ACTION_DELETE_CLOUD_APPS = "com.valdaza.apps.app.manager.service.DELETE_GDRIVE_APPS";
	
	public static final String EXTRA_APPS = "APPS";
	public static final String EXTRA_CLOUD_APPS = "CLOUD_APPS";
	
	/**
	 * Static reference set in onCreate and used as the Context for the helpers and the toast.
	 */
	private static Service service;
	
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
			// A sticky restart brings a null intent. The service stops unless an operation is
			// still running.
			if(sNumProcesses <= 0) stopSelf();
			return;
		}
		
		String action = intent.getAction();
		Log.i(TAG, "Action: " + action);
		
		DriveMultiActionHelper mMultiHelper = new DriveMultiActionHelper(service);
		DriveHelper mDrive = new DriveHelper(service).init(false);
		
		// The login is checked before the action is matched, so a logged-out user gets a toast for
		// any action and no operation starts.
		if(mDrive != null && mDrive.isLoggedIn()) {
			if(action.equals(ACTION_DELETE_CLOUD_APPS)) {
				sNumProcesses++;
				ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
				mMultiHelper.setOnFinishedListener(mFinishedListener);
				mMultiHelper.delete(cloudApps);
			} else if(action.equals(ACTION_RESTORE_CLOUD_APPS)) {
				sNumProcesses++;
				ArrayList cloudApps = intent.getExtras().getParcelableArrayList(EXTRA_CLOUD_APPS);
				mMultiHelper.setOnFinishedListener(mFinishedListener);
				mMultiHelper.restore(cloudApps);
			} else if(action.equals(ACTION_UPLOAD_APPS_TO_GDRIVE)) {
				sNumProcesses++;
				// Unlike the Box service, the list is passed to the helper as is, without
				// converting it to an array.
				ArrayList apps = intent.getExtras().getParcelableArrayList(EXTRA_APPS);
				mMultiHelper.setOnFinishedListener(mFinishedListener);
				mMultiHelper.upload(apps);
			} else if(sNumProcesses <= 0) stopSelf();
		} else {
			Toast.makeText(service, R.string.tst_login_first, Toast.LENGTH_LONG).show();
			// The service only stops when idle, so a login failure does not cut short uploads or
			// restores already running.
			if(sNumProcesses <= 0) stopSelf();
		}
	}	
	
	private DriveMultiActionHelper.OnFinishedListener mFinishedListener = 
			new DriveMultiActionHelper.OnFinishedListener() {
		
		@Override
		public void onFinished() {
			// Pre-decrement then compare: the last running operation brings the count to 0 and
			// stops the service.
			if(--sNumProcesses <= 0) stopSelf();
		}
	};	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
