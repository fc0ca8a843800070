/*
 * Confirm action bound to one dialog: closes it, then reports it with its request code to the
 * owner's dialog callback.
 */
package com.valdaza.file.manager.filelist;

import android.app.Dialog;

class DialogButtonAction implements DialogButtonListener {

    final FileDialogs owner;
    private final int requestCode;
    private final Dialog dialog;

    DialogButtonAction(FileDialogs owner, Dialog dialog, int requestCode) {
        this.owner = owner;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm() {
        // The dialog is closed before the callback runs, so the callback sees an already dismissed
        // dialog.
        dialog.dismiss();
        if (owner.dialogActionListener != null) {
            owner.dialogActionListener.onDialogAction(dialog, requestCode);
        }
    }
}
