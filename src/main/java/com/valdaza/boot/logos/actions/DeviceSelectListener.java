/*
 * Handles a choice in the device picker. It stores the chosen device in the panel and in shared
 * preferences, then starts loading that device's logo list.
 */
package com.valdaza.boot.logos.actions;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.boot.logos.core.BootLogoDevice;

class DeviceSelectListener implements android.content.DialogInterface.OnClickListener {
	final LogoPanel owner;
	private final BootLogoDevice[] devices;
	DeviceSelectListener(LogoPanel owner, BootLogoDevice[] devices) {
		this.owner=owner;
		this.devices=devices;
	}
	@Override
	public void onClick(DialogInterface di, int clicked) {
		di.dismiss();
		// clicked is the row index. The array was passed in the same order as the names shown, so
		// row i maps to devices[i].
		owner.device=devices[clicked];
		SharedPreferences.Editor editor=owner.prefs.edit();
		editor.putString("boot_logo_confirmed_device",owner.device.getDevice());
		editor.commit();
		owner.startLoading();
	}
}
