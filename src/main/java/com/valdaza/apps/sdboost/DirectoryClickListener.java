/*
 * Turns a tap on a disk-usage row into a new directory scan. A directory row descends into it, the
 * row for the current directory climbs to its parent, and file rows do nothing.
 */
package com.valdaza.apps.sdboost;

import android.view.View;
import android.widget.AdapterView;

final class DirectoryClickListener implements AdapterView.OnItemClickListener {

	final DiskUsageView owner;
	
	DirectoryClickListener(DiskUsageView diskUsageView) {
		this.owner = diskUsageView;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		FileEntry entry = owner.adapter.getFileEntry(position);
		if (entry.file.isDirectory()) {
			// The entry for the current directory itself leads up to its parent
			if (entry.file.getPath().equals(DiskUsageView.currentDir.getPath())) {
				// DirectoryLoadThread adds the self row only when a parent exists, so
				// getParentFile is non-null here.
				owner.scanDirectory(entry.file.getParentFile());
			} else {
				owner.scanDirectory(entry.file);
			}
		}
	}
}
