/*
 * Exit hook for the import file picker that closes the importer's picker dialog, and skips the
 * call when none was created.
 */
package com.valdaza.scripter.actions;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class FileDialogConfirmListener implements DialogButtonListener {

	final ScriptImporter importer;

	FileDialogConfirmListener(ScriptImporter importer) {
		this.importer = importer;
	}

	@Override
	public void onConfirm() {
		if (importer.dialog != null) {
			importer.dialog.dismiss();
		}
	}
}
