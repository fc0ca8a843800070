/*
 * Posted by LoadBackupThread when a backup folder contains files but none match system, data or
 * cache. On the main thread it closes the loading dialog and shows an alert banner.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.widget.banner.Banner;

class InvalidTypeRunnable implements Runnable {
	final LoadBackupThread thread;
	private final CustomDialog dialog;

	InvalidTypeRunnable(LoadBackupThread thread, CustomDialog dialog) {
		this.thread = thread;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		Banner.makeText(this.thread.backupList.getActivity(), "INVALID BACKUP TYPE",
				Banner.STYLE_ALERT).show();
	}
}
