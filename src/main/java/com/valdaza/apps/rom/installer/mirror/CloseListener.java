/*
 * Close button of the dialog shown by BatteryStatsResult; it only dismisses the dialog and leaves
 * the device running.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {

	/* package */ final BatteryStatsResult parent;

	CloseListener(BatteryStatsResult parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
