/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the activity reached
 * through the download result callback that owns this listener.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and finishes the activity.
 */
final class FinishOnDismissListener implements DialogInterface.OnClickListener {
	final DownloadResultCallback owner;

	FinishOnDismissListener(DownloadResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
