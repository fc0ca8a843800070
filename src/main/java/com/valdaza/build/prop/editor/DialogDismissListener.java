/*
 * Dismisses the dialog held in the activity's dialog field when its confirm button fires, and does
 * nothing else.
 */
package com.valdaza.build.prop.editor;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {

	private final BuildProperties activity;
	
	DialogDismissListener(BuildProperties activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.dialog.dismiss();
	}
}
