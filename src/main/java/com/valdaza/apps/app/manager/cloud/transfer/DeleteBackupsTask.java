/*
 * Deletes a list of cloud backups one at a time, starting each deletion from the previous one's
 * callback instead of a loop. start shows an overall progress notification and begins the first
 * deletion. Each deletion, whether it succeeds or fails, then either moves on to the next app or,
 * once the list is used up, swaps the progress for a completion message and calls the listener.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.common.res.R;

import java.util.List;

public class DeleteBackupsTask extends CloudTask {

	private List<CloudApp> cloudApps;
	/**
	 * Position of the next app to delete. It is advanced before each deletion begins, so inside
	 * the callbacks it already points past the app just handled.
	 */
	private int index;

	public DeleteBackupsTask(BoxHelper boxHelper) {
		super(boxHelper);
	}

	private void deleteNext() {
		CloudApp cloudApp = cloudApps.get(index);
		index++;
		CloudDeleter deleter = new CloudDeleter(boxHelper);
		deleter.delete(cloudApp, new CloudDeleter.DeleteListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(int progress) {

			}

			@Override
			public void onDeleted(CloudApp app) {
				// With three apps, index is 3 after the third deletion, so this branch ends the
				// run.
				if (index >= cloudApps.size()) {
					notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_deleting_backups_on_cloud_service, context.getString(R.string.box));
					notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_delete_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = cloudApps.get(index).name;
					notifier.updateProgress(appName, cloudApps.size(), index);
					deleteNext();
				}
			}

			@Override
			public void onFailed(CloudApp app) {
				// A failed deletion counts toward the total exactly as a successful one does, so
				// failures never stop the run.
				if (index >= cloudApps.size()) {
					notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_deleting_backups_on_cloud_service, context.getString(R.string.box));
					notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_delete_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = cloudApps.get(index).name;
					notifier.updateProgress(appName, cloudApps.size(), index);
					deleteNext();
				}
			}
		});
	}

	public void start(final List<CloudApp> cloudApps) {
		this.cloudApps = cloudApps;
		this.index = 0;
		// The list must be non-empty, since get(0) throws on an empty one.
		String appName = this.cloudApps.get(index).name;
		notifier = new Notifier(context);
		String title = context.getString(R.string.nt_deleting_backups_on_cloud_service,
				context.getString(R.string.box));
		notifier.showProgress(title, appName, this.cloudApps.size(), index);
		deleteNext();
	}

}
