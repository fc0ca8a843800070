/*
 * OK button handler for the dialog about an unmatched icon; it only dismisses the dialog and
 * leaves the list unchanged.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class ItemClickDialogDismissListener implements DialogInterface.OnClickListener {

    final IconItemClickListener owner;

	ItemClickDialogDismissListener(IconItemClickListener owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
