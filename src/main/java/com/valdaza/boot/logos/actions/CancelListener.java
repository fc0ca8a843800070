/*
 * Negative-button handler for the device picker: dismisses the dialog, then closes the owning
 * panel because no device was chosen.
 */
package com.valdaza.boot.logos.actions;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {
	final LogoPanel owner;
	CancelListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {				
		dialog.dismiss();
		owner.close();
	}
};
