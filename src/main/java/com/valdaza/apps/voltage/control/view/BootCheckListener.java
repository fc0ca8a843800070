/*
 * Reacts to the apply-at-boot checkbox. It saves the flag and updates BootReceiver's state from
 * the preferences. When the box is turned on, it also stores the saved voltages as a
 * space-separated string.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.voltage.control.data.Voltage;

final class BootCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final VoltageControlView owner;

	BootCheckListener(VoltageControlView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor ed = VoltageControlView.prefs.edit();
		ed.putBoolean("apply_voltages_at_boot", isChecked);
        ed.commit();
        // The flag is committed first, so the prefs handed to getState already hold the new value.
        BootReceiver.setState(owner.context, BootReceiver.getState(VoltageControlView.prefs));
        if (isChecked) {
        	// Uses saved rather than edited voltages, so slider changes not yet applied are not
        	// stored; for example, saved 1100 and 1125 give "1100 1125 ".
        	String values = "";
	        for (Voltage v : VoltageControlView.adapter.getVoltages())
				values += v.getSavedVoltage() + " ";
	        SharedPreferences.Editor ed_values = VoltageControlView.prefs.edit();
	        ed_values.putString("voltage_values", values);
	        ed_values.commit();
        }
	}
}
