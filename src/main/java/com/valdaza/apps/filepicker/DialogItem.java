package com.valdaza.apps.filepicker;

import android.graphics.drawable.Drawable;

/** {@link Dialog2.DialogItem} under the name some tools import. */
public class DialogItem extends Dialog2.DialogItem {

	public DialogItem() {
	}

	public DialogItem(Drawable icon, String title) {
		super(icon, title);
	}
}
