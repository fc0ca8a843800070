/*
 * Button handler that only dismisses its dialog; the install warning uses it for cancel, so the
 * panel stays open.
 */
package com.valdaza.boot.logos.actions;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {
	final LogoPanel owner;
	DismissListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {				
		dialog.dismiss();	
	}
};
