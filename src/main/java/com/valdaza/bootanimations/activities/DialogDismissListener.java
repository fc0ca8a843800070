/*
 * Confirm-button callback that closes the boot animation activity's current dialog while leaving
 * the activity open.
 */
package com.valdaza.bootanimations.activities;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {
	final BootAnimationActivity activity;
	DialogDismissListener(BootAnimationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		// The dialog field can be null when no dialog is showing, so it is dismissed only when
		// set.
		if (activity.dialog != null)
			activity.dialog.dismiss();
	}
}
