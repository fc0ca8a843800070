/*
 * Dialog button handler that sets the queue's cancelled flag, which FileScanThread polls to stop
 * early, then closes the dialog.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class QueueCancelListener implements DialogInterface.OnClickListener {

	final RomInstallQueue queue;
	
	QueueCancelListener(RomInstallQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		queue.cancelled = true;
		dialog.dismiss();
	}
	
}
