/*
 * Records which radio row the user tapped, so PresetApplyListener later knows which preset to act
 * on.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

class PresetSelectListener implements DialogInterface.OnClickListener {

	final MinfreeView owner;
	
	PresetSelectListener(MinfreeView owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Stores the tapped index in the owner's selectedPreset, the same index
		// PresetApplyListener later reads.
		owner.selectedPreset = which;
	}
	
}
