/*
 * Dismisses the dialog without touching the held AdBlockerPrefs, so nothing is written to its
 * preferences.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;

class CustomHostsCancelListener implements DialogInterface.OnClickListener {

	final AdBlockerPrefs prefs;

	CustomHostsCancelListener(AdBlockerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
