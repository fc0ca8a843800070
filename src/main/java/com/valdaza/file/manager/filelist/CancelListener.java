/*
 * Forwards a dialog cancel to the owner's dialog action callback, tagged with the request code
 * fixed at construction.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    private final int requestCode;
    final FileDialogs owner;

    CancelListener(FileDialogs owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The owner's listener is read at cancel time, so one assigned after construction is still
        // used; if none is set, cancel does nothing.
        if (owner.dialogActionListener != null) {
            owner.dialogActionListener.onDialogAction(dialog, requestCode);
        }
    }
}
