/*
 * Button handler that only closes its dialog. showBackupDialog puts it on the Cancel button, so
 * pressing it starts no backup.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissListener3 implements OnClickListener {
	final RecoveryManager owner;

	DismissListener3(RecoveryManager recoveryManager) {
		this.owner = recoveryManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    (dialog).dismiss();
	}
}
