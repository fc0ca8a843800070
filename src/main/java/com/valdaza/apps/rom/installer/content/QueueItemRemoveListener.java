/*
 * Dismisses the dialog, removes the chosen package from the queue and refreshes the queue view.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class QueueItemRemoveListener implements DialogInterface.OnClickListener {

	final QueueItemClickListener parent;
	
	private final RomInstallQueue.InstallPackage packageInfo;
	
	QueueItemRemoveListener(QueueItemClickListener parent, RomInstallQueue.InstallPackage packageInfo) {
		this.parent = parent;
		this.packageInfo = packageInfo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// List removal goes by equality, so only the first matching entry is removed.
		parent.queue.packages.remove(packageInfo);
		parent.queue.refreshQueue();
	}
	
}
