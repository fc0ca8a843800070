/*
 * Dialog button handler that dismisses the dialog and finishes the list view's context only when
 * that context is an Activity.
 */
package com.valdaza.apps.util.download.activities;

import android.app.Activity;
import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {

	final DownloadListView owner;

	CloseListener(DownloadListView downloadListView) {
		owner = downloadListView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.context instanceof Activity) {
			((Activity) owner.context).finish();
		}
	}

}
