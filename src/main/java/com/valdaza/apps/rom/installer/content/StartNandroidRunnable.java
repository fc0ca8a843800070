/*
 * Runs on the handler's thread after LoadNandroidThread has listed the archive. It closes the
 * progress dialog and then starts NandroidActivity with the tarball path, unless
 * BackupList.listLoaded has been set by an abort.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.nandroid.NandroidActivity;

import java.io.File;

class StartNandroidRunnable implements Runnable {
	private final CustomDialog dialog;
	private final Context context;
	private final File file;
	final LoadNandroidThread parent;

	StartNandroidRunnable(LoadNandroidThread parent, CustomDialog dialog,
			Context context, File file) {
		this.parent = parent;
		this.dialog = dialog;
		this.context = context;
		this.file = file;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		if (!BackupList.listLoaded) {
			Intent launchNandroid = new Intent(this.context,
					NandroidActivity.class);
			// The archive entries themselves reach NandroidActivity through the static
			// archiveEntries field, and only the file path goes in this extra.
			launchNandroid.putExtra("com.valdaza.apps.rom.manager.nandroid.EXTRA_TARBALL", 
					this.file.getAbsolutePath());
			
			this.context.startActivity(launchNandroid);
		}
	}
}
