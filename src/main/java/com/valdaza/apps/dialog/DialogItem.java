package com.valdaza.apps.dialog;

import android.graphics.drawable.Drawable;

/**
 * A row of a {@link ConfigurableDialog} list: text is its title, summary (or else subtext) its
 * subtitle.
 */
public class DialogItem extends ListItem {
	public String text, summary, subtext;

	public DialogItem() {
	}

	public DialogItem(Drawable icon, String text) {
		this(icon, text, null);
	}

	public DialogItem(Drawable icon, String text, String summary) {
		this.icon = icon;
		this.text = text;
		this.summary = summary;
	}

	@Override
	public String getTitle() {
		return text;
	}

	@Override
	public String getSubtitle() {
		return summary != null ? summary : subtext;
	}
}
