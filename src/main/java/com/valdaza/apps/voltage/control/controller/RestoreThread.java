/*
 * Writes a checked backup's voltages to each CPU's voltage table through the root shell on a
 * background thread. It saves them for boot when that option is on, then reports back on the UI
 * handler.
 */
package com.valdaza.apps.voltage.control.controller;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.voltage.control.model.Voltage;

import java.io.File;
import java.util.List;

class RestoreThread extends Thread {
	final RestoreClickListener owner;
	
	private final List volts;
	
	RestoreThread(RestoreClickListener owner, List volts) {
		this.owner = owner;
		this.volts = volts;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		String command = "echo ";
		// parseInt normalizes each value, so a stored "0950" is written as 950.
		for (Voltage volt : (List<Voltage>) volts)
			command += Integer.parseInt(volt.getVoltage()) + " ";
		// Write the table to every CPU that exposes one, stopping at the first missing CPU
		for (int i = 0; i < 4; i++) {
			String path = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/",
					"/cpu" + i + "/");
			if (new File(path).exists()) {
				RootShell.run(command + "> " + path);
			} else 
				break;
		}
		if (VoltageActions.prefs.getBoolean("apply_voltages_at_boot", false)) {
			SharedPreferences.Editor editor = VoltageActions.prefs.edit();
			// Removing the leading "echo " leaves the same space-separated list format that
			// saveToPreferences stores.
			editor.putString("voltage_values", command.substring("echo ".length()));
			editor.commit();
		}
		VoltageActions.handler.post(new RestoreFinishedRunnable(this));
	}
}
