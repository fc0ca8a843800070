/*
 * Closes the hosts result dialog when its OK button is pressed, keeping a reference to the
 * listener that showed it.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class HostsErrorDismissListener implements DialogInterface.OnClickListener {
	final AdBlockerHostsListener owner;
		
	HostsErrorDismissListener(AdBlockerHostsListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
