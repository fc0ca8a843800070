package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final AdBlockerManager owner;
	
	CancelClickListener(AdBlockerManager owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
