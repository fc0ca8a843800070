/*
 * Handles a pick in an entry's long-press menu. It dismisses the menu first, then index 0 opens
 * the edit dialog for the shown list type and index 1 deletes the entry.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;

class AdEntryMenuListener implements DialogInterface.OnClickListener {

	final AdListView owner;
	private final ListItem item;

	AdEntryMenuListener(AdListView adListView, ListItem listItem) {
		owner = adListView;
		item = listItem;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0: {
			owner.editEntry(item, owner.type);
			break;
		}
		case 1: {
			owner.removeEntry(item);
			break;
		}
		}
	}

}
