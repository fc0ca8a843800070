/*
 * Background thread that writes the adapter's voltages as one space-separated line to each CPU's
 * voltage table through a root command. It then marks them as the new defaults, saves them when
 * apply-at-boot is on, and reports back on the UI handler.
 */
package com.valdaza.apps.voltage.control.controller;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.voltage.control.model.Voltage;

import java.io.File;

class ApplyThread extends Thread {
	final VoltageActions owner;
	ApplyThread(VoltageActions owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		String command = "echo ";
		for (Voltage volt : VoltageActions.adapter.getVoltages()) {
			command += volt.getVoltage() + " ";
			// Applied values become the defaults, so both reset and the boot save use them.
			volt.setDefaultVoltage(volt.getVoltage());
		}
		// Write the table to every CPU that exposes one, stopping at the first missing CPU
		for (int i = 0; i < 4; i++) {
			String path = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/",
					"/cpu" + i + "/");
			if (new File(path).exists()) {
				Log.i("VoltageControl", "command:" + command + "> " + path);
				RootUtils.runCommand(new String[]{command + "> " + path});
			} else 
				break;
		}
		if (VoltageActions.prefs.getBoolean("apply_voltages_at_boot", false))
			owner.saveToPreferences();
		VoltageActions.handler.post(new ApplyFinishedRunnable(this));
	}
}
