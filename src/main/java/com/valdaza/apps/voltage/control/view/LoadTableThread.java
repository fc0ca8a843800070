/*
 * Background thread that rereads the cpu0 voltage table into the shared static voltageTable. It
 * then posts UpdateUiRunnable to show the result.
 */
package com.valdaza.apps.voltage.control.view;

import android.os.Looper;

import com.valdaza.apps.voltage.control.data.Voltage;
import com.valdaza.apps.voltage.control.data.VoltageFiles;

import java.util.ArrayList;
import java.util.List;

final class LoadTableThread extends Thread {

	final VoltageControlView owner;

	LoadTableThread(VoltageControlView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		// A fresh list replaces the old one before reading, so a null read leaves an empty table,
		// which UpdateUiRunnable reports as no voltage table.
		VoltageControlView.voltageTable = new ArrayList<Voltage>();
		List<Voltage> voltages = VoltageFiles
				.readVoltages("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
		if (voltages != null)
			VoltageControlView.voltageTable.addAll(voltages);
		VoltageControlView.handler16.post(new UpdateUiRunnable(this));
	}
}
