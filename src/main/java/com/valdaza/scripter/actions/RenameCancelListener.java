/*
 * Cancel button of the rename dialog; it dismisses the dialog and leaves the script name and the
 * database unchanged.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {

	final RenameScriptDialog renamer;
	RenameCancelListener(RenameScriptDialog renamer) {
		this.renamer = renamer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
