/*
 * Closes the file browser dialog opened by showFileManager once the browser reports a confirm
 * through its exit listener.
 */
package com.valdaza.bootanimations.ui;

import android.app.Dialog;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class DismissListener implements DialogButtonListener {
	final BootAnimationsActivity activity;
	private final Dialog dialog;
	DismissListener(BootAnimationsActivity act, Dialog dialog) {
		activity = act;
		this.dialog = dialog;
	}
	@Override
	public void onConfirm() {
		dialog.dismiss();
	}
}
