/*
 * Radio-row click handler for the recovery dialog that keeps the settings but does nothing on a
 * click.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.DialogInterface;

class RecoveryListClickListener implements DialogInterface.OnClickListener {
	final RecoverySettings settings;

	RecoveryListClickListener(RecoverySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
	}
	
}
