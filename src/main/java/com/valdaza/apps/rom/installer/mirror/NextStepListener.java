/*
 * Skip button of a mirror-group step: it moves to the next group without queueing a download, or
 * starts downloads after the last group without offering addons.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class NextStepListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstaller owner;

	NextStepListener(RomInstaller owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.stepIndex++;
		if (owner.stepIndex < owner.manifest.getGroups().size()) {
			owner.showOptionsDialog();
		} else {
			owner.startDownloads();
		}
	}
}
