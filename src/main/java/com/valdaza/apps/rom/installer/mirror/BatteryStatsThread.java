/*
 * Background thread that deletes the battery stats file through a root shell, then posts the
 * command result to the handler as a BatteryStatsResult, so the outcome is shown on the handler's
 * thread.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;

class BatteryStatsThread extends Thread {

	/* package */ final RecoveryManager installer;
	private final Handler handler;

	BatteryStatsThread(RecoveryManager installer,
			Handler handler) {
		this.installer = installer;
		this.handler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();

		CommandResult result = RootShell.execute("rm /data/system/batterystats.bin");

		handler.post(
				new BatteryStatsResult(this, result));
	}
}
