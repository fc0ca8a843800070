/*
 * Import button of the checklist: it closes the list first, then starts importing every checked
 * script through importSelected.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ImportConfirmListener implements DialogInterface.OnClickListener {
	
	ImportConfirmListener(ScriptImporter importer) {
		this.importer = importer;
	}

	final ScriptImporter importer;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		importer.importSelected();
	}
}
