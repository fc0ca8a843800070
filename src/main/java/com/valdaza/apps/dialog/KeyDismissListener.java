/*
 * Turns a released, uncancelled Back key into one step up in the FilePicker, dismissing the dialog
 * once navigateUp reports it cannot go higher; that key is consumed either way and other keys pass
 * through.
 */
package com.valdaza.apps.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	private final FilePicker owner;

	KeyDismissListener(FilePicker owner) {
		this.owner = owner;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
			if (!owner.navigateUp()) {
				dialog.dismiss();
			}
			return true;
		}

		return false;
	}
}
