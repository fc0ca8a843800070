/*
 * When a dialog is dismissed, asks the shortcut activity to remove the dialog with the stored id,
 * so the next request builds it anew.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.DialogInterface;

final class RemoveDialogDismissListener implements
		DialogInterface.OnDismissListener {
	private final int dialogId;
	final CommandShortcut shortcut;

	RemoveDialogDismissListener(CommandShortcut shortcut, int dialogId) {
		this.shortcut = shortcut;
		this.dialogId = dialogId;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		shortcut.removeDialog(dialogId);
	}
}
