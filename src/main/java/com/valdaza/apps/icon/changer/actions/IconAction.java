package com.valdaza.apps.icon.changer.actions;

import android.content.Context;

/**
 * Base of the icon changer's actions: each acts in a context on one theme, the id of a theme in
 * the manifest list.
 */
public abstract class IconAction {

	protected Context mContext;
	protected int mThemeId;

	public IconAction(Context context, int themeId) {
		mContext = context;
		mThemeId = themeId;
	}
}
