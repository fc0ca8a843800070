/*
 * Handles a pick in the restore dialog. It reads the chosen backup and starts a restore thread
 * only if the file parsed, has as many rows as the loaded table, and holds only integer voltages;
 * otherwise it shows an error toast.
 */
package com.valdaza.apps.voltage.control.controller;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.voltage.control.model.Voltage;
import com.valdaza.apps.voltage.control.model.VoltageStore;

import java.io.File;
import java.util.List;

class RestoreClickListener implements DialogInterface.OnClickListener {
	final VoltageActions owner;
	
	private final File[] backupFiles;
	
	RestoreClickListener(VoltageActions owner, File[] backupFiles) {
		this.owner = owner;
		this.backupFiles = backupFiles;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes backupFiles because the dialog's items were built from this same array, in
		// the same order.
		List<Voltage> volts = VoltageStore.readBackup(backupFiles[which].getAbsolutePath());
		if (volts != null && volts.size() == VoltageActions.adapter.getVoltages().size() && hasNumericVoltages(volts))
			new RestoreThread(this, volts).start();
		else
			Toast.makeText(owner.context, ResourceIds.tst_error_restoring_volts, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returns false at the first value parseInt rejects; an empty list passes.
	 */
	private static boolean hasNumericVoltages(List<Voltage> volts) {
		for (Voltage volt : volts) {
			try {
				Integer.parseInt(volt.getVoltage());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}
}
