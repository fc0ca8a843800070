/*
 * Minimize button of the symlink progress dialog: dismisses it and sets the minimized flag that
 * SymlinkHandler later reads.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class MinimizeListener implements DialogInterface.OnClickListener {
	final SymlinkCreator owner;

	MinimizeListener(final SymlinkCreator owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		owner.minimized = true;
	}
}
