package com.valdaza.liberty.toolboxpro.shortcuts;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the label and icon views of one row of the shortcut's icon spinner.
 */
final class IconRowHolder {
	TextView label;
	ImageView icon;
	final CommandShortcut activity;

	IconRowHolder(CommandShortcut activity) {
		this.activity = activity;
	}

	void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	void setLabel(String text) {
		label.setText(text);
	}
}
