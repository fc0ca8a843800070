/*
 * Closes the dialog on any button press and changes nothing else, including the held
 * AdBlockerLite.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;

class LiteDismissListener implements DialogInterface.OnClickListener {

	final AdBlockerLite lite;

	LiteDismissListener(AdBlockerLite lite) {
		this.lite = lite;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
