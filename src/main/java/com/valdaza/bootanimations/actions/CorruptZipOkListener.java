/*
 * Closes the corrupt-zip dialog and, when a callback was set on the installer, tells it the
 * install was dismissed.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class CorruptZipOkListener implements DialogInterface.OnClickListener {
	private final AnimationInstaller installer;

	CorruptZipOkListener(AnimationInstaller installer) {
		this.installer = installer;
	}
	
	public void onClick(DialogInterface d, int id) {
		d.dismiss();
		if (installer.callback != null) {
			installer.callback.onDismissed();
		}
	}
}
