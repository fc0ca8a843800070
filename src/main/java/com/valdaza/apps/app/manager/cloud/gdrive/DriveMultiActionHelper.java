/*
 * Runs multi-app Google Drive jobs (restore, delete, upload) on a background thread while keeping
 * one ongoing progress notification current, then replaces it with a finished notification and
 * calls the optional listener. Each public job method starts the notification from the first list
 * entry, spawns a worker that drives DriveBackupUtil once per app, and advances the notification
 * as apps complete. The DriveHelper built in the constructor is shared with the DriveBackupUtil
 * and exposed through getService. Every job method needs a non-empty list, because the first
 * entry's label is read before any work begins.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.io.File;
import java.util.List;

public class DriveMultiActionHelper {
	
	public static interface OnFinishedListener {
		void onFinished();
	}
	
	private Context mContext;
	
	/**
	 * Static and created with no Looper argument, so it binds to the Looper of the thread that
	 * first initializes this class; the finished callback is delivered there rather than on a
	 * worker thread.
	 */
	private static final Handler mHandler = new Handler();
	
	private OnFinishedListener mOnFinishedListener;
	
	private ProgressNotificationHelper mNotifHelper;
	private DriveHelper mDriveHelper;
	private DriveBackupUtil mDriveUtil;
	private int mRestoreProgress;
	private int mMaxApps;
	
	public DriveMultiActionHelper(Context context) {
		mNotifHelper = new ProgressNotificationHelper(context);
		mNotifHelper.setOngoingIcon(R.drawable.gdrive);
		// The helper is initialized with false and then handed to DriveBackupUtil, so both work
		// through the same instance.
		mDriveHelper = new DriveHelper(context).init(false);
		mDriveUtil = new DriveBackupUtil(context, mDriveHelper);
		mContext = context;
	}
	
	public DriveHelper getService() {
		return mDriveHelper;
	}
	
	public DriveMultiActionHelper setOnFinishedListener(final OnFinishedListener listener) {
		mOnFinishedListener = listener;
		return this;
	}
	
	/**
	 * Called at the end of each job; posts the listener call through mHandler and does nothing
	 * when no listener has been set.
	 */
	private void onFinished() {
		if (mOnFinishedListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mOnFinishedListener.onFinished();
				}
			});
		}
	}
	
	public void restore(final List<CloudApp> _apps) {
		mNotifHelper.startOngoingNotification(
				mContext.getString(R.string.nt_restoring_from_gdrive),
				_apps.get(0).label,
				_apps.size(), 0);
		// Counter and total are instance fields read by the callback below, so they track one
		// restore at a time.
		mRestoreProgress = 0;
		mMaxApps = _apps.size();
		new Thread() {
			public void run() {
				// Gives the worker thread a Looper so that code creating a Handler on it does not
				// throw; loop() is never called here.
				Looper.prepare();
				for (int i = 0; i < _apps.size(); i++) {
					CloudApp app = _apps.get(i);
					mDriveUtil.restore(app, new DriveBackupUtil.OnCloudAppRestoreListener() {
						@Override
						public void onStart(CloudApp app) {}

						@Override
						public void onInstalledApk(CloudApp app) {}

						@Override
						public void onRestoredData(CloudApp app) {}

						@Override
						public void onFinished(CloudApp app) {
							// Progress is counted in the finish callback rather than after each
							// restore call returns. With two apps, the first finish makes it 1 and
							// shows the second app's label at 1 of 2; the second makes it 2, which
							// reaches the size and switches to the completion notification.
							mRestoreProgress++;
							if (mRestoreProgress >= _apps.size()) {
								mNotifHelper.dismissOngoingNotification();
								String title = mContext.getString(R.string.nt_restore_from_cloud_complete, mContext.getString(R.string.google_drive));
								String content = mContext.getString(R.string.nt_restore_complete);
								String info = mContext.getString(R.string.nt_click_to_dismiss);
								mNotifHelper.showFinishedNotification(title, content, info);
								DriveMultiActionHelper.this.onFinished();
							} else {
								String appName = _apps.get(mRestoreProgress).label;
								mNotifHelper.updateOngoingNotification(appName, mMaxApps, mRestoreProgress);
							}
						}
					});
				}
			};
		}.start();
	}
	
	public void delete(final List<CloudApp> _apps) {
		mNotifHelper.startOngoingNotification(
				mContext.getString(R.string.nt_deleting_backups_on_cloud_service, mContext.getString(R.string.google_drive)),
				_apps.get(0).label,
				_apps.size(), 0);
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				for (int i = 0; i < _apps.size(); i++) {
					CloudApp app = _apps.get(i);
					mDriveUtil.delete(app);
					// Shows the label of the app handled next, clamped to the last index once the
					// loop reaches the end. With three apps, after i = 2 the index would be 3, so
					// the last label is shown with progress 3 of 3.
					mNotifHelper.updateOngoingNotification(
							_apps.get(i+1 >= _apps.size() ? _apps.size() - 1 : i+1).label,
							_apps.size(), i+1);
				}
				mNotifHelper.dismissOngoingNotification();
				mNotifHelper.showFinishedNotification(
						mContext.getString(R.string.nt_delete_on_gdrive, _apps.size()),
						mContext.getString(R.string.nt_delete_complete),
						mContext.getString(R.string.nt_click_to_dismiss));
				onFinished();
			}
		}.start();
	}
	
	public void upload(final List<AppInfo> _apps) {
		final PackageManager pm = mContext.getPackageManager();
		mNotifHelper.startOngoingNotification(
				mContext.getString(R.string.nt_uploading_apps_to_cloud_service, mContext.getString(R.string.google_drive)),
				_apps.get(0).getAppName(pm),
				_apps.size(), 0);
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				for (int i = 0; i < _apps.size(); i++) {
					AppInfo app = _apps.get(i);
					// All the listener's callbacks are empty, so progress moves when each upload
					// call returns, not on upload events.
					mDriveUtil.upload(app, new CloudAppHelper.OnUploadListener() {
						@Override
						public void onStartUploadFile(File file, int filesLeft) {}
						@Override
						public void onStart(AppInfo app, File[] files) {}
						@Override
						public void onProgressUpdate(int progress) {}
						@Override
						public void onFinished(AppInfo app, boolean succeeded) {}
					});
					mNotifHelper.updateOngoingNotification(
							_apps.get(i+1 >= _apps.size() ? _apps.size() - 1 : i+1).getAppName(pm),
							_apps.size(), i+1);
				}
				mNotifHelper.dismissOngoingNotification();
				mNotifHelper.showFinishedNotification(
						mContext.getString(R.string.nt_upload_from_cloud_complete, mContext.getString(R.string.google_drive)),
						mContext.getString(R.string.nt_upload_complete),
						mContext.getString(R.string.nt_click_to_dismiss));
				onFinished();
			}
		}.start();
	}

}
