/*
 * Dialog click listener that only dismisses the dialog, whatever button or entry was pressed; the
 * `which` index is ignored.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ThemeChooserLite activity;

	DismissDialogListener(ThemeChooserLite activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
