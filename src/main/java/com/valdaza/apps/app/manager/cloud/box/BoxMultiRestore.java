/*
 * Restores a list of cloud apps from Box one at a time, starting each restore from the previous
 * one's finish or failure callback. restore stores the list, resets the cursor, opens an overall
 * progress notification and starts the chain. restoreNext shows a per-app notification and runs a
 * BoxAppRestore. Its listener either moves on to the next app or, after the last one, replaces the
 * overall notification with a completion notice and calls the finished listener. A cancel ends the
 * chain.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.util.List;

public class BoxMultiRestore extends BoxMultiAppUtil {

	private List<CloudApp> mCloudApps;
	/**
	 * Index of the next app to restore. restoreNext increments it before the restore starts, so
	 * inside the callbacks it already points past the current app.
	 */
	private int mPos;

	public BoxMultiRestore(BoxHelper helper) {
		super(helper);
	}

	/**
	 * The list must not be empty, because the first app's label is read before any restore starts.
	 */
	public void restore(List<CloudApp> cloudApps) {
		mCloudApps = cloudApps;
		mPos = 0;

		String appName = cloudApps.get(0).label;
		mNotifHelper = new ProgressNotificationHelper(mContext);
		mNotifHelper
				.startOngoingNotification(
						mContext.getString(R.string.nt_restoring_from_box),
						appName, cloudApps.size(), mPos);
		restoreNext();
	}

	private void restoreNext() {
		final CloudApp cloudApp = mCloudApps.get(mPos);
		mPos++;
		final ProgressNotificationHelper notification = new ProgressNotificationHelper(
				mContext);
		// The icon is picked in this order: the app's own drawable, then a cached bitmap for the
		// package, then the Box drawable.
		if (cloudApp.icon != null) {
			notification.setOngoingIcon(AppIcon.drawableToBitmap(cloudApp.icon));
		} else {
			Bitmap b = AppIconCache.getInstance().get(cloudApp.packageName);
			if (b != null) {
				notification.setOngoingIcon(b);
			} else {
				notification.setOngoingIcon(R.drawable.box);
			}
		}
		BoxAppRestore appRestore = new BoxAppRestore(mBoxHelper);
		appRestore.execute(cloudApp, new BoxAppRestore.OnRestoreListener() {

			@Override
			public void onDownloadStarted(int min, int max) {
				notification.startOngoingNotification(cloudApp.label,
						cloudApp.packageName, 0, 0);
			}

			@Override
			public void onRestoreFiles() {
			}

			@Override
			public void onProgress(long p, long m) {
				notification.updateOngoingNotification(cloudApp.packageName, p,
						m);
			}

			@Override
			public void onFinished() {
				notification.dismissOngoingNotification();
				// With three apps, finishing the third leaves mPos at 3, so this branch closes the
				// overall notification. After the first app mPos is 1, so the else branch shows
				// the second app's label at progress 1 of 3.
				if (mPos >= mCloudApps.size()) {
					mNotifHelper.dismissOngoingNotification();
					String cloudName = mContext
							.getString(R.string.nt_restore_from_cloud_complete,
									mContext.getString(R.string.box));
					mNotifHelper
							.showFinishedNotification(
									cloudName,
									mContext.getString(R.string.nt_restore_complete),
									mContext.getString(R.string.nt_click_to_dismiss));
					if (mOnFinishedListener != null) {
						mOnFinishedListener.onFinished();
					}
				} else {
					String appName = mCloudApps.get(mPos).label;
					mNotifHelper.updateOngoingNotification(appName,
							mCloudApps.size(), mPos);
					restoreNext();
				}
			}

			@Override
			public void onFailed() {
				notification.dismissOngoingNotification();
				if (mPos >= mCloudApps.size()) {
					mNotifHelper.dismissOngoingNotification();
					String cloudName = mContext
							.getString(R.string.nt_restore_from_cloud_complete,
									mContext.getString(R.string.box));
					mNotifHelper
							.showFinishedNotification(
									cloudName,
									mContext.getString(R.string.nt_restore_complete),
									mContext.getString(R.string.nt_click_to_dismiss));
					if (mOnFinishedListener != null) {
						mOnFinishedListener.onFinished();
					}
				} else {
					String appName = mCloudApps.get(mPos).label;
					mNotifHelper.updateOngoingNotification(appName,
							mCloudApps.size(), mPos);
					restoreNext();
				}
			}

			@Override
			public void onCancelled() {
				mNotifHelper.dismissOngoingNotification();
				notification.dismissOngoingNotification();
			}
		});
	}
}
