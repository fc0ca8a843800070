/*
 * Dialog click handler that dismisses the dialog for any button or item, and does nothing else.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ThemeChooserLite activity;

	CancelDialogListener(ThemeChooserLite activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
