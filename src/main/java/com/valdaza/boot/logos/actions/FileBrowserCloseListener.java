/*
 * Close-button callback for the file browser; dismisses the dialog that openFileBrowser stored in
 * the panel.
 */
package com.valdaza.boot.logos.actions;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class FileBrowserCloseListener implements DialogButtonListener {
	final LogoPanel owner;
	FileBrowserCloseListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onConfirm() {
		owner.dialog.dismiss();
	}
}
