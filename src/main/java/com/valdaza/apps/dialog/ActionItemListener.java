/*
 * Maps the action ids of a quick-action list to folder jumps on the owning FilePicker. Ids 1 to 4
 * browse to the filesystem root, the downloads cache directory, external storage and the external
 * SD card. Id 5 calls the owner's pickListener refresh when one is set.
 */
package com.valdaza.apps.dialog;

import com.valdaza.apps.quickaction.ItemClickListener;
import com.valdaza.apps.quickaction.ListDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.files.CacheLocations;

import java.io.File;

class ActionItemListener implements ItemClickListener {
	final FilePicker owner;

	ActionItemListener(FilePicker owner) {
		this.owner = owner;
	}

	public void onItemClick(ListDialog dialog, int position, int actionId) {
		// Any id outside 1 to 5 falls through and does nothing.
		switch (actionId) {
			case 1:
				owner.browse(File.separator);
				break;
			case 2:
				owner.browse(CacheLocations.getDirectory(CacheLocations.downloadsName).getAbsolutePath());
				break;
			case 3:
				owner.browse(RootUtils.getExternalStorage());
				break;
			case 4:
				owner.browse(CacheLocations.getExternalSdcard().getAbsolutePath());
				break;
			case 5:
				if (owner.pickListener != null)
					owner.pickListener.refresh();
				break;
		}
	}
}
