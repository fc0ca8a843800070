/*
 * Copies each checkbox toggle of the addons dialog into the selection array it shares with
 * ConfirmAddonsListener, which reads it when OK is pressed.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class AddonSelectListener implements DialogInterface.OnMultiChoiceClickListener {

	/* package */ final RomInstaller owner;
	private final boolean[] selection;

	AddonSelectListener(RomInstaller owner,
			boolean[] selection) {
		this.owner = owner;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selection[which] = isChecked;
	}
}
