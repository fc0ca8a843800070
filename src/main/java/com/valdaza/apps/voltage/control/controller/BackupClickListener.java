/*
 * Confirms the backup dialog by copying CPU 0's voltage table into the backup directory, under the
 * name held in VoltageActions.backupName.
 */
package com.valdaza.apps.voltage.control.controller;

import android.content.DialogInterface;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

class BackupClickListener implements DialogInterface.OnClickListener {
	final VoltageActions owner;
	BackupClickListener(VoltageActions owner) { 
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// mkdirs creates any missing parents and just returns false when the directory exists.
		new File(VoltageActions.backupDir).mkdirs();
		RootCommands.copy(new File("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"),
				new File(VoltageActions.backupDir, VoltageActions.backupName));
		dialog.dismiss();
	}
}
