/*
 * Shows the activity's support progress bar when a history load starts and hides it when the load
 * finishes. It does nothing if the fragment has no activity at that moment.
 */
package com.valdaza.apps.app.manager.applist;

import com.actionbarsherlock.app.SherlockActivity;

class ProgressBarToggler implements HistoryProgressCallback {

	final ActionHistoryFragment owner;

	ProgressBarToggler(ActionHistoryFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onStart() {
		SherlockActivity activity = owner.getSherlockActivity();
		if (activity != null) {
			activity.setSupportProgressBarVisibility(true);
		}
	}

	@Override
	public void onFinish() {
		SherlockActivity activity = owner.getSherlockActivity();
		if (activity != null) {
			activity.setSupportProgressBarVisibility(false);
		}
	}
}
