/*
 * Cancel button of the share target list for a SendFileTask; it only dismisses the dialog.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	final SendFileTask owner;

	ShareCancelListener(final SendFileTask owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
