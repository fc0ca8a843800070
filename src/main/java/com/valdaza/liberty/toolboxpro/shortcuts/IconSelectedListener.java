/*
 * Keeps a preview image in step with a list selection: each selected position is passed to the
 * icon provider, and the drawable it returns is shown in the image.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

final class IconSelectedListener implements AdapterView.OnItemSelectedListener {
	private final ImageView icon;
	private final IconProvider provider;
	final CommandShortcut shortcut;

	IconSelectedListener(CommandShortcut shortcut, ImageView icon,
			IconProvider provider) {
		this.shortcut = shortcut;
		this.icon = icon;
		this.provider = provider;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
		icon.setImageDrawable(provider.getIcon(pos));
	}

	/**
	 * Clearing the selection leaves the last preview icon in place.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
