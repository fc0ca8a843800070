/*
 * Handles the apply-at-boot checkbox for governor tweaks. It stores the choice, updates the boot
 * receiver, and when the box is checked it saves the current governor values.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;

class BootTweakCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GovernorTweaks outer;
	BootTweakCheckedListener(GovernorTweaks outer) {
		this.outer = outer;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor ePrefs = GovernorTweaks.prefs.edit();
		ePrefs.putBoolean("apply_governor_tweaks_at_boot", isChecked);
		ePrefs.commit();
		// The preference is committed before this check, so the receiver check reads the new
		// value.
		BootReceiver.setReceiverEnabled(outer.context, BootReceiver.isAnyBootOptionEnabled(GovernorTweaks.prefs));
		if (isChecked) outer.saveGovernorValues();
	}
}
