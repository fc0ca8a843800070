/*
 * Closes the extract list dialog when its cancel button is pressed. Nothing else changes.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final ExtractDialogRunnable parent;

	DismissClickListener2(ExtractDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
