/*
 * Minimize button of the install progress dialog: it records minimized so InstallHandler skips its
 * own dismiss, then closes the dialog while the copy continues.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class InstallMinimizeListener implements DialogInterface.OnClickListener {
	private final AnimationInstaller installer;

	InstallMinimizeListener(AnimationInstaller installer) {
		this.installer = installer;
	}
	
	public void onClick(DialogInterface d, int id) {
		installer.minimized = true;
		d.dismiss();
	}
}
