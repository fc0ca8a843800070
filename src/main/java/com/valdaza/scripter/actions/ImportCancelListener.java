/*
 * Cancel button of the script checklist: it closes the dialog without starting any download or
 * changing the selection flags.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnClickListener {

	ImportCancelListener(ScriptImporter importer) {
		this.importer = importer;
	}

	final ScriptImporter importer;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
