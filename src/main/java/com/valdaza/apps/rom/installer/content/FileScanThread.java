/*
 * Finds update zips on external storage on a background thread, builds a FileInfo for each, sorts
 * them, and posts the result to the main thread through ZipPickerRunnable. It shares the queue's
 * cancelled flag, resetting it on start and checking it during and after the scan, so a cancelled
 * scan posts nothing.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileInfoComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileScanThread extends Thread {

	final RomInstallQueue queue;
	
	private final CustomDialog dialog;
	
	FileScanThread(RomInstallQueue queue, CustomDialog dialog) {
		this.queue = queue;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		queue.cancelled = false;
		List<File> files = RootCommands.findFiles(queue.context,
				RootUtils.getExternalStorage(), "*.zip");
		final List<FileInfo> fileInfos = new ArrayList<FileInfo>();
		for (File file : files) {
			// Files that are not update zips are skipped before the cancel check is reached.
			if (!RomUtils.isUpdateZip(file.getAbsolutePath())) {
				continue;
			}
			// A zip whose FileInfo cannot be built is left out silently.
			try {
				fileInfos.add(new FileInfo(file.getAbsolutePath()));
			} catch (Exception e) {
			}
			if (queue.cancelled) {
				return;
			}
		}
		Collections.sort(fileInfos, new FileInfoComparator());
		if (!queue.cancelled) {
			RomInstallQueue.mainHandler.post(new ZipPickerRunnable(this, dialog, files, fileInfos));
		}
	}
}
