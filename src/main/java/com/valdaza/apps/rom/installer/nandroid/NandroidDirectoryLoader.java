/*
 * Lists one folder of a backup archive on a background thread and hands the sorted listing back to
 * the picker on the main thread. The constructor records the target as the picker's current folder
 * under the picker's lock. When run finishes, it posts the result only if the current folder still
 * has this path, so a later navigation replaces an earlier one.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.os.Looper;

import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileInfoComparator;

import java.io.File;
import java.util.Collections;
import java.util.List;

class NandroidDirectoryLoader extends Thread {
	
	final NandroidFilePicker picker;
	
	private final String path;
	private final boolean keepSelection;
	
	NandroidDirectoryLoader(NandroidFilePicker picker, String path, boolean keepSelection) {
		this.picker = picker;
		this.path = path;
		this.keepSelection = keepSelection;
		synchronized (picker) {
			picker.currentDir = new File(path);
			// The first folder ever opened becomes the home folder, and later navigations keep it.
			if (picker.homeDir == null) {
				picker.homeDir = picker.currentDir;
			}
		}
	}
	
	public void run() {
		Looper.prepare();
		// The archive's entries are read on the first load and reused by every later navigation.
		if (picker.files == null) {
			picker.files = ArchiveLoader.readEntries(picker.location);
		}
		List<FileInfo> fileList = ArchiveLoader.listDirectory(picker.files, path);
		File dir;
		synchronized (picker) {
			dir = picker.currentDir;
		}
		if (dir.getAbsolutePath().equals(path)) {
			for (FileInfo file : fileList) {
				if (file.isDirectory) {
					// A folder's child count is the number of its direct entries.
					file.childCount = ArchiveLoader.listDirectory(picker.files, file.path).size();
				}
			}
			Collections.sort(fileList, new FileInfoComparator());
			NandroidFilePicker.mainHandler.post(new NandroidListUpdater(this, fileList, path, keepSelection));
		}
	}
	
}
