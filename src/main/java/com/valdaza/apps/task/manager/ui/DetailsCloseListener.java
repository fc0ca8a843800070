/*
 * Dismisses the item-details dialog when its close button is pressed.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

class DetailsCloseListener implements DialogInterface.OnClickListener {

	final MinfreeView owner;
	
	DetailsCloseListener(MinfreeView owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
