/*
 * Lists a nandroid tar archive in the background and stores the entries in the static
 * NandroidActivity.archiveEntries. It then posts StartNandroidRunnable to the given handler to
 * open the archive.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.nandroid.NandroidActivity;
import com.valdaza.apps.rom.installer.nandroid.TarListing;

import java.io.File;

final class LoadNandroidThread extends Thread {
	private final CustomDialog dialog;
	private final Handler handler;
	private final Context context;
	private final File file;

	LoadNandroidThread(File file, Handler handler, CustomDialog dialog,
			Context context) {
		this.file = file;
		this.handler = handler;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void run() {
		Looper.prepare();
		// listLoaded is cleared before listing starts. If AbortClickListener sets it to true while
		// the archive is being read, StartNandroidRunnable skips the launch.
		BackupList.listLoaded = false;
		NandroidActivity.archiveEntries = TarListing.listArchive(this.file);
		this.handler.post(new StartNandroidRunnable(this, this.dialog,
				this.context, this.file));
	}
}
