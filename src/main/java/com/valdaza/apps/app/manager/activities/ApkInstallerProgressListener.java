/*
 * Shows the activity's support progress bar when a ProgressListener2 task starts and hides it
 * again when that task finishes.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.app.manager.applist.ProgressListener2;

class ApkInstallerProgressListener implements ProgressListener2  {
	
	final ApkInstallerActivity activity;
	
	ApkInstallerProgressListener(ApkInstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.setSupportProgressBarVisibility(true);
	}

	@Override
	public void onFinish() {
		activity.setSupportProgressBarVisibility(false);
	}

}
