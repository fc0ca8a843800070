/*
 * Handles a pick in the load dialog. It reads the chosen saved file into Voltage objects and
 * rejects it with a toast unless it matches the current table. Otherwise it hands the values to
 * ApplyFileThread.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.voltage.control.data.Voltage;
import com.valdaza.apps.voltage.control.data.VoltageFiles;

import java.io.File;
import java.util.List;

final class LoadFileListener implements DialogInterface.OnClickListener {
	
	final VoltageControlView owner;
	private final File[] files;

	LoadFileListener(VoltageControlView owner, File[] files) {
		this.owner = owner;
		this.files = files;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The which index maps straight into files, because showLoadDialog built its items from
		// the same array in the same order.
		List<Voltage> voltages = VoltageFiles.readVoltages(files[which]
				.getAbsolutePath());
		// A file is accepted only if it was read, has exactly as many rows as the adapter, and
		// every value is an integer. For example, a 9-row file against a 10-row table is refused.
		if (voltages == null || voltages.size() != VoltageControlView.adapter.getVoltages().size()
				|| !allNumeric(voltages)) {
			Toast.makeText(owner.context, StringIds.invalidVoltageFile, Toast.LENGTH_LONG).show();
			return;
		}
		new ApplyFileThread(this, voltages).start();
	}

	/**
	 * Returns false at the first null or non-integer value; an empty list passes.
	 */
	private static boolean allNumeric(List<Voltage> voltages) {
		for (Voltage v : voltages) {
			String value = v.getVoltage();
			if (value == null) {
				return false;
			}
			try {
				Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}
}
