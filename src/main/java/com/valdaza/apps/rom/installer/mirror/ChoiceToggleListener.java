/*
 * Records each checkbox change of a multi-choice dialog in the selection array it was given, so
 * whoever holds the same array sees the toggles.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class ChoiceToggleListener implements DialogInterface.OnMultiChoiceClickListener {

	/* package */ final RecoveryManager installer;
	private final boolean[] selection;

	ChoiceToggleListener(RecoveryManager installer, boolean[] selection) {
		this.installer = installer;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selection[which] = isChecked;
	}
}
