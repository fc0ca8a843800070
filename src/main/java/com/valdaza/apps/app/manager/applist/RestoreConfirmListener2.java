/*
 * Like ConfirmRestoreListener but without the tar-data check. After dismissing, it runs the backup
 * task only when the items yield at least one export code, and otherwise does nothing.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import java.util.List;

class RestoreConfirmListener2 implements DialogInterface.OnClickListener {

	final PhoneDataBackup owner;
	private final List items;

	RestoreConfirmListener2(PhoneDataBackup backup, List list) {

		this.owner = backup;
		items = list;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		int[] codes = owner.toExportCodes(items);
		boolean hasCodes = codes != null && codes.length > 0 ? true : false;
		if (hasCodes) {
			owner.runBackupTask(items, codes);
		}
	}
}
