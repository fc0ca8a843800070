/*
 * Handles OK on the install-from-storage warning: dismisses the warning, then opens the panel's
 * file browser.
 */
package com.valdaza.boot.logos.actions;

import android.content.DialogInterface;

class InstallWarningListener implements android.content.DialogInterface.OnClickListener {
	final LogoPanel owner;
	InstallWarningListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {			
		dialog.dismiss();
		owner.openFileBrowser();
	}
}
