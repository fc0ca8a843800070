/*
 * Saves the apply-at-boot checkbox, enables the boot receiver when any boot option is on, and
 * stores the current defaults when the box is checked.
 */
package com.valdaza.apps.voltage.control.controller;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;

class BootCheckListener implements CompoundButton.OnCheckedChangeListener {
	final VoltageActions owner;
	
	BootCheckListener(VoltageActions owner){
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = VoltageActions.prefs.edit();
		editor.putBoolean("apply_voltages_at_boot", isChecked);
		// The flag is written before the receiver check, which reads the same preferences.
		editor.commit();
		BootReceiver.setReceiverEnabled(owner.context, BootReceiver.isAnyBootOptionEnabled(VoltageActions.prefs));
		if (isChecked) 
			owner.saveToPreferences();
	}
}
