// Stand-in for the QuickAction popup library that the app bundled under this package: one entry
// of a ListDialog.
package com.valdaza.apps.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

/** One entry of a {@link ListDialog}: an id, a title, an icon and a text colour. */
public class ListDialogItem {
	final ActionItem item = new ActionItem();

	public ListDialogItem() {
	}

	public ListDialogItem(int id, String title, Drawable icon) {
		setId(id);
		setTitle(title);
		setIcon(icon);
	}

	public int getId() {
		return item.getActionId();
	}

	public void setId(int id) {
		item.setActionId(id);
	}

	public void setTitle(String title) {
		item.setTitle(title);
	}

	public void setIcon(Drawable icon) {
		item.setIcon(icon);
	}

	public void setColor(int color) {
		item.setTextColor(color);
	}

	/** The row of this item in its dialog, or null before it is added */
	public View getView() {
		return item.getView();
	}
}
