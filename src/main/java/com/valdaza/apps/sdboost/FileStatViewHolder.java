/*
 * Caches the three views of one list row and fills them from a FileStat in bind.
 */
package com.valdaza.apps.sdboost;

import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;

public class FileStatViewHolder {
	final FileStatAdapter adapter;
	ImageView icon;
	TextView nameText;
	TextView sizeText;

	public FileStatViewHolder(FileStatAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(FileStat data) {
		// An entry at the path of StorageChartView.rootDir is shown as a parent-folder link with
		// no size.
		if (data.file.getPath().equals(StorageChartView.rootDir.getPath())) {
			nameText.setText("Parent Folder");
			sizeText.setText("");
			icon.setBackgroundResource(DrawableResources.fb_back);
		} else {
			String name = data.file.getName();
			if (data.file.isDirectory()) {
				name += "/";
			}
			nameText.setText(name);
			sizeText.setText(data.sizeText);
			// Only an Integer found under the file's path in colorByPath is applied as the icon
			// color.
			Object color = StorageChartView.colorByPath.get(data.file.getPath());
			if (color != null && color instanceof Integer) {
				icon.setBackgroundColor((Integer) color);
			}
		}
	}
}
