/*
 * Handles the Back key in the file browser dialog: it moves the browser up one folder, and closes
 * the dialog once there is no parent left to go to.
 */
package com.valdaza.apps.gooim;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	private final FileBrowser browser;

	BackKeyListener(final FileBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Acts only on the key-up of an uncanceled Back press, so one press moves up one level; any
	 * other key returns false and gets default handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			if (!browser.navigateUp()) {
				dialog.dismiss();
			}
			// Back is always consumed here, so the dialog never closes on its own default Back
			// handling.
			return true;
		}
		return false;
	}
}
