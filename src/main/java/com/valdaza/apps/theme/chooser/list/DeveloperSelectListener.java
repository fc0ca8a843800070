/*
 * Records the tapped row position in developerFilterIndex; nothing is filtered until the confirm
 * button reads that index.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

class DeveloperSelectListener implements DialogInterface.OnClickListener {
	final ThemeList owner;

	DeveloperSelectListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		owner.developerFilterIndex = pos;
	}
}
