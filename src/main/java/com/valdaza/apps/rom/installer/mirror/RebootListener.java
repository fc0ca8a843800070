/*
 * Reboot button of the dialog shown by BatteryStatsResult: it closes the dialog and asks
 * RebootHelper for a normal reboot.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class RebootListener implements DialogInterface.OnClickListener {

	/* package */ final BatteryStatsResult parent;

	RebootListener(BatteryStatsResult parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A false result means no reboot happened, so a long toast reports it, using the context
		// reached through two parent links.
		if (!RebootHelper.performReboot(RebootType.Reboot)) {
			Toast.makeText(
					parent.parent.installer.context,
					StringIds.tst_reboot_failed,
					Toast.LENGTH_LONG
			).show();
		}
	}
}
