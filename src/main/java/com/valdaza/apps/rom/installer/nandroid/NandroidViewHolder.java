package com.valdaza.apps.rom.installer.nandroid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so a recycled row does not repeat findViewById.
 */
class NandroidViewHolder {
	
	final NandroidFileAdapter adapter;
	
	/** Displays an icon associated with this view. */
	ImageView icon;
	/** Displays the entry name. */
	TextView name;
	/** Displays entry details. */
	TextView details;
	/** Displays the last-modified date of the entry. */
	TextView date;
	
	NandroidViewHolder(NandroidFileAdapter adapter) {
		this.adapter = adapter;
	}
	
}
