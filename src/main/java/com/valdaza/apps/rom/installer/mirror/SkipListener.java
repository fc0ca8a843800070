/*
 * Skip button of the addons dialog: it closes the dialog and starts downloads with only what
 * earlier steps queued.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class SkipListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstaller owner;

	SkipListener(RomInstaller owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startDownloads();
	}
}
