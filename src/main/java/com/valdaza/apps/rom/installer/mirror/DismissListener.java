/*
 * Dialog button handler whose only action is to dismiss the dialog it belongs to.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;

	DismissListener(RecoveryManager installer) {
		this.installer = installer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
