/*
 * Sets the importer's cancelled flag; the download thread stops at its next loop step and still
 * sends the finish message that closes the progress dialog.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ImportAbortListener implements DialogInterface.OnClickListener {

	final ScriptImporter importer;
	ImportAbortListener(ScriptImporter importer) {
		this.importer = importer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		importer.cancelled = true;
	}
}
