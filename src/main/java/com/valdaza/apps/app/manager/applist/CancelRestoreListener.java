/*
 * Wires the restore dialog's cancel button to the running AppDownloader, which the listener keeps
 * for that purpose.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.cloud.box.AppDownloader;

class CancelRestoreListener implements DialogInterface.OnClickListener {

	final BoxCloudManager boxManager;
	private final AppDownloader restorer;

	CancelRestoreListener(BoxCloudManager boxManager, AppDownloader restorer) {
		this.boxManager = boxManager;
		this.restorer = restorer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stops the download first, then closes the dialog that offered the button.
		restorer.cancel();
		dialog.dismiss();
	}

}
