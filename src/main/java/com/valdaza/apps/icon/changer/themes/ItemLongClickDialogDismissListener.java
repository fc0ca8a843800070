/*
 * OK button handler for the replacement details dialog shown on a long press; it only dismisses
 * that dialog and does nothing else.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class ItemLongClickDialogDismissListener implements DialogInterface.OnClickListener {

    final IconItemLongClickListener owner;

	ItemLongClickDialogDismissListener(IconItemLongClickListener owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
