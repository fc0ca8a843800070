/*
 * Handles the OK button of the recovery dialog. It saves the code of the checked radio row to the
 * settings, closes the dialog and passes that code to the optional pick listener.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class RecoveryDialogClickListener implements DialogInterface.OnClickListener {
	final RecoverySettings settings;
	private final List recoveryItems;
	private final String[] recoveryValues;
	private final RecoveryPickListener listener;

	RecoveryDialogClickListener(RecoverySettings settings, List recoveryItems, String[] recoveryValues, RecoveryPickListener listener) {
		this.settings = settings;
		this.recoveryItems = recoveryItems;
		this.recoveryValues = recoveryValues;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Row 0 is the default when no row is checked.
		int itemChosen = 0;
		// The fixed bound of 4 matches the four rows that showRecoveryDialog builds, and
		// recoveryItems must hold at least that many.
		for (int i = 0; i < 4; i++) {
			ListItem li = (ListItem) recoveryItems.get(i);
			if (li.checked) {
				itemChosen = i;
				break;
			}
		}

		// Any row other than 3 records that a recovery was picked.
		if (itemChosen != 3) {
			settings.putBoolean("picked_recovery", true);
		}
		// The row index selects the code from recoveryValues. For example, a checked row 2 stores
		// "cwr_unofficial".
		settings.putString("current_recovery", recoveryValues[itemChosen]);
		dialog.dismiss();
		if (listener != null) listener.onRecoveryPicked(recoveryValues[itemChosen]);
	}
	
}
