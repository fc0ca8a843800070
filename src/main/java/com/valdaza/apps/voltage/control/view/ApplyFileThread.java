/*
 * Background thread that writes voltages loaded from a saved file to each core's UV_mV_table with
 * one root shell echo per core. It then posts ApplyFileDoneRunnable to reload the table.
 */
package com.valdaza.apps.voltage.control.view;

import android.os.Looper;

import com.valdaza.apps.root.ProcessRunner;
import com.valdaza.apps.voltage.control.data.Voltage;

import java.io.File;
import java.util.List;

final class ApplyFileThread extends Thread {
	
	final LoadFileListener owner;
	private final List<Voltage> voltages;

	ApplyFileThread(LoadFileListener owner, List<Voltage> voltages) {
		this.owner = owner;
		this.voltages = voltages;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		String applyStr = "echo ";
		// Builds "echo v1 v2 ... " in list order with a trailing space, for example "echo 1100
		// 1125 ".
		for (Voltage v : voltages)
			applyStr += v.getVoltage() + " ";

		// apply for all cores
		for (int i = 0; i < 4; i++) {
			String path = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/",
					"/cpu" + i + "/");
			// Cores are tried as cpu0 to cpu3, and the loop stops at the first missing table, so a
			// gap skips every later core.
			if (!new File(path).exists())
				break;
			ProcessRunner.runCommand(applyStr + "> " + path);
		}

		VoltageControlView.handler16.post(new ApplyFileDoneRunnable(this));
	}
}
