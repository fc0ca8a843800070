/*
 * Dismisses the preset dialog without changing the selection, preferences or minfree values.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

class PresetCancelListener implements DialogInterface.OnClickListener {

	final MinfreeView owner;
	
	PresetCancelListener(MinfreeView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
