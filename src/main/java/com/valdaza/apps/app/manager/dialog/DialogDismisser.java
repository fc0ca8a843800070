/*
 * Closes the app actions dialog when an action list asks for dismissal, by calling the fragment's
 * dismiss.
 */
package com.valdaza.apps.app.manager.dialog;

class DialogDismisser implements DismissCallback {
	final AppActionsDialog dialog;
	
	DialogDismisser(AppActionsDialog appActionsDialog) {
		this.dialog = appActionsDialog;
	}

	@Override
	public void onDismissRequested() {
		dialog.dismiss();
	}
}
