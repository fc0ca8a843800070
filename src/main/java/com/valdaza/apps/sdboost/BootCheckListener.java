/*
 * Saves the apply-at-boot checkbox: it stores the checked state and, when checked, the value from
 * getSelectedValue. It commits synchronously and then passes the same state to
 * BootReceiver.setBootReceiverEnabledState.
 */
package com.valdaza.apps.sdboost;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class BootCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SdBoostView view;
	
	BootCheckListener(SdBoostView view) {
		this.view = view;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is read even when unchecking, and getSelectedValue may itself save the custom
		// entry.
		String choice = this.view.getSelectedValue();
		SharedPreferences.Editor editor = this.view.prefs.edit();
		editor.putBoolean("apply_sd_boost_at_boot", isChecked);
		if (isChecked) {
			editor.putString("sdboost_value", choice);
		}
		editor.commit();
		BootReceiver.setBootReceiverEnabledState(this.view.context, isChecked);
	}
	
}
