/*
 * Button handler that closes its dialog and then reports the cancellation to the callback it was
 * given.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelListener2 implements OnClickListener {
	final RecoveryManager owner;
	private final InstallCallback callback;

	CancelListener2(RecoveryManager recoveryManager, InstallCallback callback) {
		this.owner = recoveryManager;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    (dialog).dismiss();
	    // A null callback is allowed; the dialog still closes and nothing else happens.
	    if (callback != null) {
		callback.onCancel();
	    }
	}
}
