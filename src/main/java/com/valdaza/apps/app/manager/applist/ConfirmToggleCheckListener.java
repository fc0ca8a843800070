package com.valdaza.apps.app.manager.applist;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Bound to the "never show again" box of the toggle confirm dialog.
 */
class ConfirmToggleCheckListener 
		implements CompoundButton.OnCheckedChangeListener {

	final ComponentFreezerView owner;
	
	ConfirmToggleCheckListener(ComponentFreezerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		// The box reads "never show again", so a checked box turns confirmation off
		editor.putBoolean("confirm_toggle_component_state", !isChecked);
		// The preference is committed at once, so the next tap reads the new value.
		editor.commit();
	}
}
