/*
 * Saves an edited hostname taken from the owner's hostName and sets the redirection to 127.0.0.1.
 * A null, empty or space-containing name shows the error dialog and leaves the edit dialog open.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;

class EditHostListener implements DialogInterface.OnClickListener {

	final AdListView owner;
	private final ListItem item;

	EditHostListener(AdListView adListView, ListItem listItem) {
		owner = adListView;
		item = listItem;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (owner.hostName == null || owner.hostName.equals("")
				|| owner.hostName.contains(" ")) {
			owner.showInvalidInputError();
		} else {
			owner.updateEntry(item, owner.hostName, "127.0.0.1");
			dialog.dismiss();
		}
	}

}
