/*
 * OK button of the error dialog shown by SymlinkHandler when the link fails; it only dismisses it.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class SymlinkErrorListener implements DialogInterface.OnClickListener {
	final SymlinkHandler owner;

	SymlinkErrorListener(final SymlinkHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
