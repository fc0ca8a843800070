/*
 * Applies the single-developer choice when the filter button is pressed: index 0 restores every
 * developer, any other index keeps only that one, and then the list is refiltered.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

import java.util.List;

class DeveloperFilterConfirmListener implements DialogInterface.OnClickListener {
	final ThemeList owner;
	private final List selectedItems;

	DeveloperFilterConfirmListener(ThemeList themeList, List list) {
		owner = themeList;
		selectedItems = list;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
		owner.selectedDevelopers.clear();
		if (owner.developerFilterIndex == 0) {
			owner.selectedDevelopers.addAll(owner.collectDevelopers(owner.themes));
		} else {
			// selectedItems holds the all-developers label at position 0, so index 2 of [All, Ann,
			// Bo] selects Bo.
			owner.selectedDevelopers.add((String) (selectedItems.get(owner.developerFilterIndex)));
		}
		owner.applyFilters();
	}
}
