/*
 * Reports the result of a DdRestoreThread on the main thread. It closes the progress dialog, then
 * shows a confirm banner and reloads the list on success, or shows an alert banner on failure.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.widget.banner.Banner;

class RestoreResultRunnable implements Runnable {
	private final CustomDialog dialog;
	final DdRestoreThread parent;
	private final boolean success;

	RestoreResultRunnable(DdRestoreThread parent, CustomDialog dialog,
			boolean success) {
		this.parent = parent;
		this.dialog = dialog;
		this.success = success;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		if (this.success) {
			Banner.makeText(parent.backupList.getActivity(), "RESTORE COMPLETE",
					Banner.STYLE_CONFIRM).show(); 
			this.parent.backupList.reload(true);
		} else {
			Banner.makeText(this.parent.backupList.getActivity(), "RESTORE FAILED",
					Banner.STYLE_ALERT).show(); 
		}
	}
}
