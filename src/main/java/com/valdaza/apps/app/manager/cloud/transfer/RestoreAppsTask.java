/*
 * Restores a list of cloud apps one after another, chaining each restore from the previous
 * restore's finish or failure callback. start shows an overall progress notification and restores
 * the first app. Each app also gets its own notification, which shows byte progress while it
 * downloads and is cancelled when that app ends. When the last app finishes or fails, the overall
 * notification becomes a completion message and the listener is called. Cancelling clears both
 * notifications and stops the chain.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.icon.IconUtils;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.common.res.R;

import java.util.List;

public class RestoreAppsTask extends CloudTask {

	private List<CloudApp> cloudApps;
	/**
	 * Index of the next app to restore; it is incremented before the restore starts, so callbacks
	 * see the following position.
	 */
	private int index;

	public RestoreAppsTask(BoxHelper boxHelper) {
		super(boxHelper);
	}

	private void restoreNext() {
		final CloudApp app = cloudApps.get(index);
		index++;
		// A separate notification per app, kept apart from the inherited overall one so each can
		// be cancelled independently.
		final Notifier appNotifier = new Notifier(context);
		// The icon comes from the app's own icon if present, otherwise from the cache by package
		// name, otherwise the box drawable is set as the small icon.
		if (app.icon != null) {
			Bitmap icon = IconUtils.toBitmap(app.icon);
			appNotifier.setIcon(icon);
		}
		else {
			Bitmap icon = IconCache.getInstance().get(app.packageName);
			if (icon != null) {
				appNotifier.setIcon(icon);
			}
			else {
				appNotifier.setSmallIcon(R.drawable.box);
			}
		}
		CloudRestorer restorer = new CloudRestorer(boxHelper);
		restorer.restore(app, new CloudRestorer.RestoreListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int progress, int progressMax) {
				appNotifier.showProgress(app.name, app.packageName, 0, 0);
			}

			@Override
			public void onByteProgress(long progress, long progressMax) {
				appNotifier.updateByteProgress(app.packageName, progress, progressMax);
			}

			@Override
			public void onFinished() {
				appNotifier.cancel();
				// If index has reached the list size, the app just finished was the last one; for
				// two apps, index is 2 here after the second.
				if (index >= cloudApps.size()) {
					notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_restore_from_cloud_complete, context.getString(R.string.box));
					notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_restore_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = cloudApps.get(index).name;
					notifier.updateProgress(appName, cloudApps.size(), index);
					restoreNext();
				}
			}

			@Override
			public void onCancelled() {
				// Neither restoreNext nor the listener is called here, so no further apps are
				// restored and completion is not reported.
				notifier.cancel();
				appNotifier.cancel();
			}

			@Override
			public void onFailed() {
				appNotifier.cancel();
				// A failure advances the run the same way a finish does.
				if (index >= cloudApps.size()) {
					notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_restore_from_cloud_complete, context.getString(R.string.box));
					notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_restore_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = cloudApps.get(index).name;
					notifier.updateProgress(appName, cloudApps.size(), index);
					restoreNext();
				}
			}
		});
	}

	public void start(final List<CloudApp> cloudApps) {
		this.cloudApps = cloudApps;
		this.index = 0;
		// Throws on an empty list, so callers must pass at least one app.
		String appName = this.cloudApps.get(index).name;
		notifier = new Notifier(context);
		String title = context.getString(R.string.nt_restoring_from_box);
		notifier.showProgress(title, appName, this.cloudApps.size(), index);
		restoreNext();
	}

}
