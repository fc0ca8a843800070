/*
 * Dialog button listener that only dismisses the dialog it was attached to.
 */
package com.valdaza.icon.changer.lite;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final StatusBarIconsLite activity;
	
	DismissClickListener(StatusBarIconsLite statusBarIconsLite) {
		activity = statusBarIconsLite;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
