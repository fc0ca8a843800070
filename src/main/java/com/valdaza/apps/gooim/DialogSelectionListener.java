/*
 * File selection listener that keeps a reference to the custom dialog the file picker is shown in.
 */
package com.valdaza.apps.gooim;

import com.valdaza.apps.dialog.CustomDialog;

class DialogSelectionListener implements FileSelectionListener {
	/**
	 * The dialog that createDialog builds around the browser.
	 */
	private final CustomDialog dialog;

	DialogSelectionListener(CustomDialog customDialog) {
		this.dialog = customDialog;
	}

}
