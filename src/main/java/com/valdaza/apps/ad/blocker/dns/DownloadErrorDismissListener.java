/*
 * Closes the download error dialog when its OK button is pressed, keeping a reference to the
 * listener that showed it.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class DownloadErrorDismissListener implements DialogInterface.OnClickListener {
	final AdBlockerDownloadListener owner;
		
	DownloadErrorDismissListener(AdBlockerDownloadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
