package com.valdaza.liberty.toolboxpro.shortcuts;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the label and icon views of one row for the owning CommandShortcut.
 */
final class ShortcutViewHolder {
	TextView label;
	ImageView icon;
	final CommandShortcut shortcut;

	private ShortcutViewHolder(CommandShortcut shortcut) {
		this.shortcut = shortcut;
	}

	// Entry point for CommandShortcut, which cannot reach the private constructor.
	ShortcutViewHolder(CommandShortcut shortcut, byte unused) {
		this(shortcut);
	}
}
