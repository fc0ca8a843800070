/*
 * Acts on the entry chosen through SelectionListener: the first three entries wipe data, cache or
 * dalvik with the current recovery, and the fourth starts the worker thread.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class WipeListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;
	private final String[] wipeEntries;

	WipeListener(RecoveryManager installer,
			String[] wipeEntries) {
		this.installer = installer;
		this.wipeEntries = wipeEntries;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When nothing has been chosen yet, the press does nothing and the dialog stays open.
		if (installer.wipeChoice != null) {
			dialog.dismiss();

			// Entries are matched by text against wipeEntries, so the array must keep the data,
			// cache, dalvik, worker order.
			if (installer.wipeChoice.equals(wipeEntries[0])) {
				installer.wipeTarget(installer.storage.getCurrentRecovery(), "data");
			} else if (installer.wipeChoice.equals(wipeEntries[1])) {
				installer.wipeTarget(installer.storage.getCurrentRecovery(), "cache");
			} else if (installer.wipeChoice.equals(wipeEntries[2])) {
				installer.wipeTarget(installer.storage.getCurrentRecovery(), "dalvik");
			} else if (installer.wipeChoice.equals(wipeEntries[3])) {
				installer.startWorkerThread();
			}
		}
	}
}
