/*
 * This button listener closes the owning view, so pressing OK on an error dialog ends the whole
 * screen.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final IconChangerView owner;

	CancelDialogListener(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.close();
	}
}
