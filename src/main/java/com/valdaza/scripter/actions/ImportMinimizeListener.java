/*
 * Minimize button of the progress dialog: it hides the dialog while the download thread keeps
 * running and adding scripts.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ImportMinimizeListener implements DialogInterface.OnClickListener {

	final ScriptImporter importer;

	ImportMinimizeListener(ScriptImporter importer) {
		this.importer = importer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
