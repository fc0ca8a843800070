/*
 * Background thread behind the Apply menu item. It copies each row's current voltage into its
 * saved voltage and writes the whole list to each core's UV_mV_table with a root echo. When boot
 * apply is on, it also stores the values, then posts ApplyDoneRunnable back through the handler.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.SharedPreferences;
import android.util.Log;

import com.valdaza.apps.root.ProcessRunner;
import com.valdaza.apps.voltage.control.data.Voltage;

import android.os.Looper;

import java.io.File;

final class ApplyVoltagesThread extends Thread {

	final VoltageControlView owner;

	ApplyVoltagesThread(VoltageControlView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		String applyStr = "echo ";
		for (Voltage v : VoltageControlView.adapter.getVoltages()) {
			// Saved voltages are updated here, before any write, so a later Reset returns to
			// exactly these values.
			v.setSavedVoltage(v.getVoltage());
			applyStr += v.getSavedVoltage() + " ";
		}

		// apply for all cores
		for (int i = 0; i < 4; i++) {
			// Cores cpu0 to cpu3 are tried in order, and the first missing table file ends the
			// loop.
			String path = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/",
					"/cpu" + i + "/");
			if (!new File(path).exists())
				break;
			Log.i("VoltageControl", "command:" + applyStr + "> " + path);
			ProcessRunner.runCommand(applyStr + "> " + path);
		}
		
		// Values are stored only when boot apply is on, minus the "echo " prefix, for example
		// "1100 1125 ". This is the same space-separated form with a trailing space that
		// BootCheckListener writes.
		if (VoltageControlView.prefs.getBoolean("apply_voltages_at_boot", false)) {
	        SharedPreferences.Editor ed = VoltageControlView.prefs.edit();
	        ed.putString("voltage_values", applyStr.substring("echo ".length()));
	        ed.commit();
		}
		
		VoltageControlView.handler16.post(new ApplyDoneRunnable(this));
	}
}
