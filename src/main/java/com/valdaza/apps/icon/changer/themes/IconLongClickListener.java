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
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		boolean consume;
		if (owner.atRoot) {
			consume = false;
		} else {
			new IconPackMenuDialog(owner.context).showIconMenu(owner.getThemeAt(arg2));
			consume = true;
		}
		return consume;
	}
}
