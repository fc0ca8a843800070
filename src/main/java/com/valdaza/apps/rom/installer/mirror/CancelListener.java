/*
 * Dialog button handler that closes the dialog, then calls onCancel on the InstallCallback given
 * at construction; the call is skipped when that callback is null.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;
	private final InstallCallback callback;

	CancelListener(RecoveryManager installer,
			InstallCallback callback) {
		this.installer = installer;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) {
			callback.onCancel();
		}
	}
}
