package com.valdaza.apps.rom.installer.content;

import android.os.Bundle;
import android.os.Parcelable;

import com.valdaza.apps.views.MessageBarDismissCallback;

/**
 * Undo for a removed queue entry, putting the package back at its saved position.
 */
class QueueRestoreListener implements MessageBarDismissCallback {

	final RomInstallQueue queue;
	
	QueueRestoreListener(RomInstallQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void onMessageDismissed(Parcelable dismissedObject) {
		Bundle RemovedObjectBundle = (Bundle) dismissedObject;
		RomInstallQueue.InstallPackage restoredInstallPackage = RemovedObjectBundle.getParcelable("install_package");
		// The keys "install_package" and "position" must match the ones used when the entry was
		// removed.
		int position = RemovedObjectBundle.getInt("position");
		int currentPos = queue.packages.size();
		// A saved position past the end is clamped to an append. For example, pos 5 with 3 items
		// inserts at index 3.
		if (currentPos == 0) {
			// Only item in adapter
			queue.packages.add(restoredInstallPackage);
		} else if (position >= currentPos) {
			// Adding last item
			queue.packages.add(currentPos, restoredInstallPackage);
		} else {
			// Adding item in middle
			queue.packages.add(position, restoredInstallPackage);
		}
		queue.refreshQueue();
	}
	
}
