/*
 * Closes the held StatusBarIconsActivity when an ActionCallback reports that its action has
 * finished.
 */
package com.valdaza.apps.icon.changer.activities;

import com.valdaza.apps.icon.changer.themes.ActionCallback;

class FinishListener implements ActionCallback {
	final StatusBarIconsActivity activity;
	
	FinishListener(StatusBarIconsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.finish();
	}
}
