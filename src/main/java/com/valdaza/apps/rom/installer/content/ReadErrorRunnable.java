/*
 * Posted by LoadBackupThread when the backup folder listing is null or empty. On the main thread
 * it closes the loading dialog and shows an error banner.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.widget.banner.Banner;

class ReadErrorRunnable implements Runnable {
	private final CustomDialog dialog;
	final LoadBackupThread thread;

	ReadErrorRunnable(LoadBackupThread thread, CustomDialog dialog) {
		this.thread = thread;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		Banner.makeText(this.thread.backupList.getActivity(), "ERROR READING BACKUP", Banner.STYLE_ALERT).show(); 
	}
}
