/*
 * Stores the tapped radio item's index in RomInstaller.selectedIndex, which AddonDownloadListener
 * reads when OK is pressed.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstaller owner;

	OptionSelectListener(RomInstaller owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedIndex = which;
	}
}
