/*
 * Adds the name held in the owner's hostName with redirection 127.0.0.1. A null, empty or
 * space-containing name shows the error dialog and leaves this dialog open.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class AddHostListener implements DialogInterface.OnClickListener {

	final AdListView owner;

	AddHostListener(AdListView adListView) {
		owner = adListView;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (owner.hostName == null || owner.hostName.equals("")
				|| owner.hostName.contains(" ")) {
			owner.showInvalidInputError();
		} else {
			owner.addEntry(owner.hostName, "127.0.0.1");
			dialog.dismiss();
		}
	}

}
