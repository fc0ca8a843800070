/*
 * Builds one directory's rows on a background thread and reuses listCache when the directory was
 * seen before. It then refills the owner's shared entries list and posts updateTask through the
 * static handler, so the refresh runs on that handler's thread.
 */
package com.valdaza.apps.sdboost;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DirectoryLoadThread extends Thread {

	final DiskUsageView owner;
	private final File directory;

	DirectoryLoadThread(DiskUsageView diskUsageView, File file) {
		this.owner = diskUsageView;
		this.directory = file;
	}

	@Override
	public final void run() {
		Looper.prepare();
		owner.entries.clear();
		// File equality compares paths, so revisiting a path reuses its first list as is.
		List list = (List) DiskUsageView.listCache.get(directory);
		if (list == null) {
			list = new ArrayList();
			// First entry is the directory itself, used to navigate up
			if (directory.getParent() != null) {
				FileEntry fileEntry = new FileEntry();
				fileEntry.file = directory;
				list.add(fileEntry);
			}
			list.addAll(FileStatHelper.listEntries(owner.context, directory));
			DiskUsageView.listCache.put(directory, list);
		}
		owner.entries.addAll(list);
		DiskUsageView.handler.post(owner.updateTask);
	}

}
