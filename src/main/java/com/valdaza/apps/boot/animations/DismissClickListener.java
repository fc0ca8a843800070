/*
 * Closes the purchase dialog when its Close button is pressed, whatever button value arrives.
 */
package com.valdaza.apps.boot.animations;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private final BootAnimationsLite activity;

	DismissClickListener(BootAnimationsLite lite) {
		activity = lite;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
