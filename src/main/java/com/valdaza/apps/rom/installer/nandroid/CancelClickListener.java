/*
 * Dialog button handler that only dismisses its dialog; the restore-options prompt uses it as the
 * cancel choice, so nothing is restored.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

class CancelClickListener implements
		DialogInterface.OnClickListener {
	final NandroidRestoreView owner;

	CancelClickListener(NandroidRestoreView nandroidAppManagerTab) {
		owner = nandroidAppManagerTab;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
