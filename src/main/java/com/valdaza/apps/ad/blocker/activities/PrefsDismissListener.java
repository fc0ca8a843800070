/*
 * Closes the dialog on any button press and changes nothing else, including the held
 * AdBlockerPrefs.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;

class PrefsDismissListener implements DialogInterface.OnClickListener {

	final AdBlockerPrefs prefs;

	PrefsDismissListener(AdBlockerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
