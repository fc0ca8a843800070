/*
 * Save button handler that copies the cpu0 voltage table file, through a root copy, into
 * VOLTAGE_DIR under the name held in pendingFileName. It then closes the dialog.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.DialogInterface;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

final class SaveTableListener implements DialogInterface.OnClickListener {
	
	final VoltageControlView owner;

	SaveTableListener(VoltageControlView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Creates the folder first so the copy has a target; mkdirs does nothing when the folder
		// already exists.
		new File(VoltageControlView.VOLTAGE_DIR).mkdirs();
		RootCommands.copyFile(
				new File("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"),
				new File(VoltageControlView.VOLTAGE_DIR, VoltageControlView.pendingFileName));
		dialog.dismiss();
	}
}
