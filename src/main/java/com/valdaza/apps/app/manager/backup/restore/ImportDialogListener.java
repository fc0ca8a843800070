/*
 * Attached as the OK button of the import-result alert, it dismisses the dialog whichever button
 * is pressed.
 */
package com.valdaza.apps.app.manager.backup.restore;

import android.content.DialogInterface;

class ImportDialogListener implements DialogInterface.OnClickListener {
	
	final ImportTask task;
	
	ImportDialogListener(ImportTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
