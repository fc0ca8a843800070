/*
 * Applies a ROM choice as soon as it is tapped: the dialog closes, the chosen label becomes
 * romFilter and the visible list is refiltered.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

import java.util.List;

class RomFilterClickListener implements DialogInterface.OnClickListener {
	final ThemeList owner;
	private final List selectedItems;

	RomFilterClickListener(ThemeList themeList, List list) {
		owner = themeList;
		selectedItems = list;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
		// pos indexes the same list whose labels were shown, so position 0 is the show-all label.
		owner.romFilter = (String) selectedItems.get(pos);
		owner.applyFilters();
	}
}
