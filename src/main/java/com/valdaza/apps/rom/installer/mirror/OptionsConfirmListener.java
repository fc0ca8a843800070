/*
 * Closes the dialog and reports the first three selection flags to the callback, in order, as the
 * data, cache and dalvik wipe choices.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class OptionsConfirmListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;
	private final OptionsCallback callback;
	private final boolean[] selection;

	OptionsConfirmListener(RecoveryManager installer,
			OptionsCallback callback,
			boolean[] selection) {
		this.installer = installer;
		this.callback = callback;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The selection array must hold at least three entries.
		if (callback != null) {
			callback.onOptions(selection[0], selection[1], selection[2]);
		}
	}
}
