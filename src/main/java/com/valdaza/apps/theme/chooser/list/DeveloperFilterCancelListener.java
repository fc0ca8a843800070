/*
 * Closes the developer filter dialog without touching any filter state, so the previous developer
 * selection stays in effect.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

class DeveloperFilterCancelListener implements DialogInterface.OnClickListener {
	final ThemeList owner;

	DeveloperFilterCancelListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
	}
}
