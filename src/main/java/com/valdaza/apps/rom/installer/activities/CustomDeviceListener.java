/*
 * Saves a device name typed into a CustomDialog's text field as a user setting, shows it as the
 * preference summary, then closes the dialog.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.DialogInterface;
import android.text.Html;

import com.valdaza.apps.dialog.CustomDialog;

import java.util.Locale;

class CustomDeviceListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstallerPreferences preferences;

	CustomDeviceListener(RomInstallerPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {

		// The cast assumes the dialog is a CustomDialog, and Locale.US keeps lowercasing
		// independent of the phone's language, so "Bacon" is stored as "bacon".
		String device = (((CustomDialog) dialogInterface).getEditText().getText()
				.toString().toLowerCase(Locale.US));

		preferences.settings.putString("userdefined_build_device", device);

		preferences.userDefinedBuildDevicePreference
				.setSummary(
						Html.fromHtml("<strong><font color=\"#0099cc\">" +
								device + "</font><strong>"));

		dialogInterface.dismiss();
	}
}
