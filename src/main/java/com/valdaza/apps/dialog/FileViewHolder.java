/*
 * Caches one row's icon and text views, so recycled rows skip findViewById.
 */
package com.valdaza.apps.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {

	ImageView icon;
	TextView info;
	TextView name;
	TextView date;

	final FileListAdapter adapter;

	FileViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}

}
