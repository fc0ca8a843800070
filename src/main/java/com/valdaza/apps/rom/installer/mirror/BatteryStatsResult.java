/*
 * Runs on the handler's thread with the result of the shell command that deletes the battery stats
 * file. On success it shows a cancelable dialog with a close button and a reboot button; on
 * failure it shows a long toast instead.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.widget.Toast;

import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.shell.CommandResult;

class BatteryStatsResult implements Runnable {

	/* package */ final BatteryStatsThread parent;
	private final CommandResult result;

	BatteryStatsResult(BatteryStatsThread parent,
			CommandResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		// Both button listeners get this object, so RebootListener can reach the installer's
		// context through parent.
		if (result.isSuccess()) {
			// Show reboot dialog

			new DialogBuilder(parent.installer.context, parent.installer.theme)
					.setCancelable(true)
					.setIcon(DrawableResourceIds.ic_action_tick)
					.setTitle(StringIds.dt_reboot_required)
					.setMessage(StringIds.tst_wiped_battery_stats)
					.setPositiveButton(StringIds.db_close, new CloseListener(this))
					.setNegativeButton(StringIds.db_reboot, new RebootListener(this))
					.show();

		} else {

			Toast.makeText(
					parent.installer.context,
					StringIds.tst_failed_to_wipe_battery_stats,
					Toast.LENGTH_LONG
			).show();
		}
	}
}
