/*
 * OK button handler that simply dismisses the dialog it was clicked in, whatever button index is
 * reported.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class OkClickListener implements OnClickListener {

	final BackupManagerView owner;

	OkClickListener (BackupManagerView manager) {
		this.owner = manager;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
