/*
 * Handles the declining button of the cancel dialog: it dismisses the dialog and finishes the
 * activity without touching any download task.
 */
package com.valdaza.apps.util.download.activities;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

	final CancelDownloadActivity activity;

	CancelDismissListener(CancelDownloadActivity cancelDownloadActivity) {
		activity = cancelDownloadActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
