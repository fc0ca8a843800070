/*
 * Long-press handler: at the root level it returns false, so the event is not consumed; inside a
 * category it opens an IconPackMenuDialog for the pressed item and consumes the event.
 */
package com.valdaza.apps.icon.changer.themes;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.icon.changer.dialogs.IconPackMenuDialog;

class IconLongClickListener implements AdapterView.OnItemLongClickListener {
	final ThemeBrowser owner;

	IconLongClickListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean consume;
		if (owner.atRoot) {
			consume = false;
		} else {
			new IconPackMenuDialog(owner.context).showIconMenu(owner.getThemeAt(position));
			consume = true;
		}
		return consume;
	}
}
