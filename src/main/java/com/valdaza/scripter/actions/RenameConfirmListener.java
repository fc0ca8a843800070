/*
 * Applies a rename: it stores the new name in the database, updates the in-memory Script, and
 * refreshes the shared script list if one is showing.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.manager.ScriptListController;

class RenameConfirmListener implements DialogInterface.OnClickListener {
	
	final RenameScriptDialog renamer;
	RenameConfirmListener(RenameScriptDialog renamer) {
		this.renamer = renamer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty name, or one equal to the current name, leaves the dialog open and writes
		// nothing; for example, pressing OK without editing does nothing.
		if (!renamer.newName.equals("")
				&& !renamer.newName.equals(renamer.script.getName())) {
			dialog.dismiss();
			ScriptDatabase db = new ScriptDatabase(renamer.context);
			db.open(false);
			db.updateScript(renamer.script.getId(), "name", renamer.newName);
			renamer.script.setName(renamer.newName);
			ScriptListController adp = ScriptListController.getInstance();
			if (adp != null && adp.adapter != null) {
				adp.adapter.notifyDataSetChanged();
			}
			db.close();
		}
	}
}
