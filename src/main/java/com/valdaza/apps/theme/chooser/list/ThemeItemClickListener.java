/*
 * Sends a tap on a list row either to the Google Play page or to the details screen for that
 * theme. The choice follows openPlayByDefault, which is loaded at construction and changed by the
 * preferences dialog.
 */
package com.valdaza.apps.theme.chooser.list;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.theme.chooser.util.ThemeChooserUtils;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeList owner;

	ThemeItemClickListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		// pos is looked up in the adapter, so it refers to the filtered list on screen, not to
		// owner.themes.
		final Theme theme = owner.adapter.getThemeAt(pos);
		if (owner.openPlayByDefault) {
			ThemeChooserUtils.openInGooglePlay(owner.context, theme);
		} else {
			ThemeChooserUtils.showThemeDetails(owner.context, theme);
		}
	}
}
