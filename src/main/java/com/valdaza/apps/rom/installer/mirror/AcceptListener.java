/*
 * Dialog button handler that closes the dialog, then calls onConfirm on the InstallCallback given
 * at construction; a null callback only closes the dialog.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class AcceptListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;
	private final InstallCallback callback;

	AcceptListener(RecoveryManager installer,
			InstallCallback callback) {
		this.installer = installer;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
