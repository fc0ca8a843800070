/*
 * Closes the dialog and sets the static BackupList.listLoaded flag. StartNandroidRunnable checks
 * this flag and skips opening the archive when it is set.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class AbortClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		BackupList.listLoaded = true;
	}
}
