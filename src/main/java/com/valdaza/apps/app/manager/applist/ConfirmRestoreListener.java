/*
 * On confirmation, dismisses the dialog, converts the selected items to export codes and records
 * in refreshOnDone whether any item has tar data. If codes exist, the backup task runs with them.
 * Otherwise the restore starts directly, but only when tar data was selected.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import java.util.List;

class ConfirmRestoreListener implements DialogInterface.OnClickListener {

	final PhoneDataBackup owner;
	private final List items;

	ConfirmRestoreListener(PhoneDataBackup backup, List list) {

		this.owner = backup;
		items = list;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		int[] codes = owner.toExportCodes(items);
		owner.refreshOnDone = owner.hasTarData(items);
		boolean hasCodes = codes != null && codes.length > 0 ? true : false;
		if (hasCodes) {
			owner.runBackupTask(items, codes);
		} else {
			if (owner.refreshOnDone) {
				owner.startRestore(items);
			}
		}
	}
}
