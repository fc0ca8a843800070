/*
 * Keeps the custom IP field in step with the custom IP radio button and saves the choice as
 * use_custom_ip.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class CustomIpCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AdBlockerManager owner;
	
	CustomIpCheckedListener(AdBlockerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The radio's own state is read instead of isChecked, so the result is the same whichever
		// button raised the event.
		owner.useCustomIp = owner.customIpRadio.isChecked();
		
		owner.customIpEdit.setEnabled(owner.useCustomIp);
		owner.customIpEdit.setFocusable(owner.useCustomIp);
		owner.customIpEdit.setFocusableInTouchMode(owner.useCustomIp);
		
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean("use_custom_ip", owner.useCustomIp);
		editor.commit();
	}

}
