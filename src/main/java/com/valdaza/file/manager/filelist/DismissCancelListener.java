/*
 * Cancel handler that explicitly dismisses the dialog and then notifies the owner's dialog
 * callback with a fixed request code.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {

    private final int requestCode;
    final FileDialogs owner;

    DismissCancelListener(FileDialogs owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismiss comes first; the callback is skipped when the owner has no listener.
        dialog.dismiss();
        if (owner.dialogActionListener != null) {
            owner.dialogActionListener.onDialogAction(dialog, requestCode);
        }
    }
}
