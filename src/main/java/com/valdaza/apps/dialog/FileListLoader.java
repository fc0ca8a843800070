/*
 * Lists one folder on a worker thread for the owning FilePicker, filters and sorts the entries,
 * then hands them to a ListUpdater through FilePicker.mainHandler rather than touching views here;
 * path and restoreScroll travel through unchanged.
 */
package com.valdaza.apps.dialog;

import android.os.Looper;
import android.text.TextUtils;

import com.valdaza.apps.util.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileListLoader extends Thread {
	private final String path;
	private final boolean restoreScroll;
	final FilePicker owner;

	FileListLoader(FilePicker owner, String path, boolean restoreScroll) {
		this.owner = owner;
		this.path = path;
		this.restoreScroll = restoreScroll;
	}

	public void run() {
		// Gives this worker thread a Looper, which Android requires before a Handler can be
		// created on it; loop() is never called.
		Looper.prepare();

		// listFiles returns null for a missing or unreadable folder, which ends up as an empty
		// list just like an empty folder.
		File[] files = new File(path).listFiles();
		final List<FileEntry> dirList = new ArrayList<FileEntry>();

		if (files != null && files.length > 0) {
			for (File f : files) {
				// Hidden entries are skipped only when allowFolders is false.
				if (!owner.allowFolders && f.isHidden())
					continue;

				// A null extensions array skips the filter and an empty one keeps every file;
				// otherwise with {"zip"} a file "a.zip" stays and "a.img" is dropped, while
				// folders always pass.
				if (owner.extensions != null && f.isFile()) {
					String ext = FileUtils.getExtension(f.getName());
					boolean extensionIncluded = owner.extensions.length == 0;
					for (String ext2 : owner.extensions) {
						if (TextUtils.equals(ext2, ext)) {
							extensionIncluded = true;
							break;
						}
					}
					if (!extensionIncluded) {
						continue;
					}

				}

				dirList.add(new FileEntry(owner, f));
			}
		}

		Collections.sort(dirList, new FileComparator(owner, true));

		FilePicker.mainHandler.post(new ListUpdater(this, dirList, path,
				restoreScroll));
	}
}
