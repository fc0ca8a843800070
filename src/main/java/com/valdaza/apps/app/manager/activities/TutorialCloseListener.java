/*
 * Closes the tutorial activity when the view it is attached to is clicked.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.View;

class TutorialCloseListener implements View.OnClickListener {
	final Tutorial activity;

	TutorialCloseListener(Tutorial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
