/*
 * Counts finished restores on the restore thread's owner and turns each finish into either a
 * progress update or, after the last one, a completion notification. Only onRestoreFinished does
 * anything; the other callbacks are empty.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class RestoreProgressListener implements RestoreCallback {
	final RestoreThread owner;
	private final List apps;

	RestoreProgressListener(final RestoreThread owner, final List apps) {
		this.owner = owner;
		this.apps = apps;
	}

	@Override
	public void onFileRestored(final CloudApp app) {}

	@Override
	public void onRestored(final CloudApp app) {}

	@Override
	public void onRestoreStarted(final CloudApp app) {}

	@Override
	public void onRestoreFinished(final CloudApp app) {
		// completed is a counter shared on owner.owner. With 3 apps, the first finish sets it to 1
		// and shows apps[1], the next to run. The third finish reaches 3 and ends the run.
		owner.owner.completed++;
		if (owner.owner.completed >= apps.size()) {
			owner.owner.notifier.hideProgress();
			String text = owner.owner.context.getString(ResourceIds.nt_restore_from_cloud_complete, owner.owner.context
					.getString(ResourceIds.dropbox));
			String ticker = owner.owner.context.getString(ResourceIds.nt_restore_complete);
			String dismiss = owner.owner.context.getString(ResourceIds.nt_click_to_dismiss);
			owner.owner.notifier.showNotification(text, ticker, dismiss);
			owner.owner.notifyCompleted();
		} else {
			String name = ((CloudApp) apps.get(owner.owner.completed)).appName;
			owner.owner.notifier.updateProgress(name, owner.owner.total, owner.owner.completed);
		}
	}
}
