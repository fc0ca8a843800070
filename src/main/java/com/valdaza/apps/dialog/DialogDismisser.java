/*
 * Adapts a CustomDialog to Refreshable, so a refresh() call just dismisses the dialog.
 */
package com.valdaza.apps.dialog;

class DialogDismisser implements Refreshable {
	private final CustomDialog dialog;

	DialogDismisser(CustomDialog dialog) {
		this.dialog = dialog;
	}

	public void refresh() {
		dialog.dismiss();
	}
}
