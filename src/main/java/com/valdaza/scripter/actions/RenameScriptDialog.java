/*
 * Shows a single-field dialog for renaming a Script; the confirm listener reads newName, script
 * and context straight from this object's package-private fields.
 */
package com.valdaza.scripter.actions;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.scripter.model.Script;

public class RenameScriptDialog {

	Context context;
	Script script;
	/**
	 * Starts as the current name, so confirming before any change is rejected as unchanged.
	 */
	String newName;
	private int theme;

	public RenameScriptDialog(Context context, Script script, int theme) {
		this.context = context;
		this.script = script;
		this.theme = theme;
		newName = this.script.getName();
	}

	public void show() {
		// The positive slot carries Cancel and the negative slot carries OK, so each button's role
		// is the reverse of its builder method's name.
		new DialogBuilder(context, theme).setShowCloseButton(true)
		.setCancelable(true).setIconFromResource(DrawableResources.tb_rename)
		.setTitle(ResourceIds.tb_rename).setInputText(script.getName(), new RenameInputListener(this))
		.setPositiveButton(ResourceIds.db_cancel, new RenameCancelListener(this))
		.setNegativeButton(ResourceIds.db_ok, new RenameConfirmListener(this))
		.show();
	}
}
