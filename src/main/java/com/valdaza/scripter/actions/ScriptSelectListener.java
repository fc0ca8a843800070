/*
 * Keeps the importer's selected array in step with checklist ticks; which indexes the same order
 * as names and urls.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ScriptSelectListener implements DialogInterface.OnMultiChoiceClickListener {

	ScriptSelectListener(ScriptImporter importer) {
		this.importer = importer;
	}

	final ScriptImporter importer;

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		importer.selected[which] = isChecked;
	}
}
