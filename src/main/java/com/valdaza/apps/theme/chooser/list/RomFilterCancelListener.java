/*
 * Dismisses the ROM filter dialog and leaves romFilter unchanged, so the list keeps its current
 * filtering.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

class RomFilterCancelListener implements DialogInterface.OnClickListener {
	final ThemeList owner;

	RomFilterCancelListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
	}
}
