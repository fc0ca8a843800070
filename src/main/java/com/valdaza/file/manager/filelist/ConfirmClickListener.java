/*
 * Positive-button handler that reports the browser's current path as the chosen file, then closes
 * the dialog.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

import java.io.File;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final FileBrowser operation;
    final FileDialogs owner;

    ConfirmClickListener(FileDialogs owner, FileBrowser fb) {
        this.owner = owner;
        this.operation = fb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.fileSelectionListener != null) {
            // The File is built from currentPath as it stands at click time, not when the listener
            // was created.
            owner.fileSelectionListener.onFileSelected(new File(operation.currentPath));
        }
        // Dismissal happens whether or not a selection listener is set.
        dialog.dismiss();
    }
}
