/*
 * Restores, deletes or uploads several apps on Dropbox, running each operation on its own
 * background thread and reporting progress through one shared ongoing notification. Each operation
 * opens the notification with the first app's name and walks the list in order through
 * DropboxBackupUtil, using the DropboxHelper API. It updates the notification for each app, then
 * swaps it for a finished notification and calls onFinished, which posts the listener call to a
 * static Handler. Delete and upload count progress as each call returns, while restore counts in
 * the per-app finish callback. All three operations need a non-empty list.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.io.File;
import java.util.List;

public class MultiAppDropboxHelper {
	
	/**
	 * Created when the class loads, so it is bound to the Looper of the thread that first loads
	 * the class, and listener calls run on that thread.
	 */
	private static final Handler mHandler = new Handler(); 

	private OnFinishedListener mOnFinishedListener;
	private ProgressNotificationHelper mNotifHelper;
	private Context mContext;
	private DropboxHelper mHelper;
	private DropboxBackupUtil mDropboxUtil;
	/**
	 * Number of restores reported finished so far; the restore callbacks and the notification
	 * updates share it.
	 */
	private int mRestoreProgress;
	private int mMaxApps;
	
	public MultiAppDropboxHelper(Context context) {
		mHelper = DropboxHelper.getInstance(context);
		mDropboxUtil = new DropboxBackupUtil(context);
		mNotifHelper = new ProgressNotificationHelper(context);
		mNotifHelper.setOngoingIcon(R.drawable.dropbox);
		mContext = context;
	}
	
	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public MultiAppDropboxHelper setOnFinishedListener(OnFinishedListener listener) {
		mOnFinishedListener = listener;
		return this;
	}
	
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
	
	public void restore(final List<CloudApp> cloudApps) {
		String appName = cloudApps.get(0).label;
		mNotifHelper.startOngoingNotification(mContext.getString(R.string.nt_restoring_from_dropbox), appName, cloudApps.size(), 0);
		mRestoreProgress = 0;
		mMaxApps = cloudApps.size();
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread a Looper so that code building a Handler on it can run;
				// loop() is never called here.
				Looper.prepare();
				for (int i = 0; i < cloudApps.size(); i++) {
					CloudApp cloudApp = cloudApps.get(i);
					mDropboxUtil.restoreCloudApp(mHelper.mApi, cloudApp, new DropboxBackupUtil.OnCloudAppRestoreListener() {
						
						@Override
						public void onStart(CloudApp cloudApp) {}
						
						@Override
						public void onRestoredData(CloudApp cloudApp) {}
						
						@Override
						public void onInstalledApk(CloudApp cloudApp) {}
						
						@Override
						public void onFinished(CloudApp cloudApp) {
							// Completion is decided by this counter rather than the loop index, so
							// the finished notice waits until every restore has reported finished.
							mRestoreProgress++;
							if (mRestoreProgress >= cloudApps.size()) {
								mNotifHelper.dismissOngoingNotification();
								String cloudName = mContext.getString(R.string.nt_restore_from_cloud_complete, mContext.getString(R.string.dropbox));
								mNotifHelper.showFinishedNotification(cloudName, mContext.getString(R.string.nt_restore_complete), mContext.getString(R.string.nt_click_to_dismiss));
								MultiAppDropboxHelper.this.onFinished();
							} else {
								// The counter also serves as the index of the next app. After the
								// first of three apps finishes it is 1, so the notification shows
								// the second app's label at 1 of 3.
								String appName = cloudApps.get(mRestoreProgress).label;
								mNotifHelper.updateOngoingNotification(appName, mMaxApps, mRestoreProgress);
							}
						}
					});
				}
			}
		}.start();
	}
	
	public void delete(final List<CloudApp> cloudApps) {
		mNotifHelper.startOngoingNotification(mContext.getString(R.string.nt_deleting_backups_on_cloud_service, mContext.getString(R.string.dropbox)),
				cloudApps.get(0).label, cloudApps.size(), 0);
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				int i = 0;
				while (i < cloudApps.size()) {
					CloudApp cloudApp = cloudApps.get(i);
					mDropboxUtil.delete(mHelper.mApi, cloudApp);
					i++;
					// After the last item, i equals the list size, so the index is clamped to the
					// final element. With three apps, the last update shows the third label at 3
					// of 3.
					int next = i >= cloudApps.size() ? cloudApps.size() - 1 : i;
					mNotifHelper.updateOngoingNotification(cloudApps.get(next).label, cloudApps.size(), i);
				}
				mNotifHelper.dismissOngoingNotification();
				mNotifHelper.showFinishedNotification(mContext.getString(R.string.nt_delete_on_dropbox, cloudApps.size()),
						mContext.getString(R.string.nt_delete_complete), mContext.getString(R.string.nt_click_to_dismiss));
				onFinished();
			}
		}.start();
	}
	
	public void upload(final List<AppInfo> apps) {
		final PackageManager pm = mContext.getPackageManager();
		mNotifHelper.startOngoingNotification(mContext.getString(R.string.nt_uploading_apps_to_cloud_service, mContext.getString(R.string.dropbox)),
				apps.get(0).getAppName(pm), apps.size(), 0);
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				int i = 0;
				while (i < apps.size()) {
					AppInfo app = apps.get(i);
					// The listener ignores every callback, so the notification advances only when
					// upload returns.
					mDropboxUtil.upload(mHelper.mApi, app, new CloudAppHelper.OnUploadListener() {
						
						@Override
						public void onStartUploadFile(File file, int totalProgress) {}
						
						@Override
						public void onStart(AppInfo app, File[] files) {}
						
						@Override
						public void onProgressUpdate(int progress) {}
						
						@Override
						public void onFinished(AppInfo app, boolean completed) {}
					});
					i++;
					int next = i >= apps.size() ? apps.size() - 1 : i;
					mNotifHelper.updateOngoingNotification(apps.get(next).getAppName(pm), apps.size(), i);
				}
				mNotifHelper.dismissOngoingNotification();
				mNotifHelper.showFinishedNotification(mContext.getString(R.string.nt_upload_from_cloud_complete, mContext.getString(R.string.dropbox)),
						mContext.getString(R.string.nt_upload_complete), mContext.getString(R.string.nt_click_to_dismiss));
				onFinished();
			}
		}.start();
	}
	
	public static interface OnFinishedListener {
		public void onFinished();
	}
}
