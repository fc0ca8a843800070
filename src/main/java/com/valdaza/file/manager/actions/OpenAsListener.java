/*
 * Handles the negative button in the Open With dialog. It closes that dialog and opens the Open As
 * dialog for the same file, so the user can pick a type by hand.
 */
package com.valdaza.file.manager.actions;

import android.content.DialogInterface;

import com.valdaza.file.manager.filelist.FileItem;

class OpenAsListener implements DialogInterface.OnClickListener {
    final OpenWithDialogs outer;
    private final FileItem file;

    OpenAsListener(OpenWithDialogs outer, FileItem file) {
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.createOpenAsDialog(file).show();
    }
}
