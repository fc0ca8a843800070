/*
 * Closes the dialog it was given when the file list's confirm button fires, without changing any
 * preference.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.file.manager.filelist.DialogButtonListener;

class BackupFolderConfirmListener implements DialogButtonListener {
    final AppManagerPreferences preferences;

    private final CustomDialog dialog;

    BackupFolderConfirmListener(AppManagerPreferences preferences, CustomDialog dialog) {
        this.preferences = preferences;
            this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // onConfirm takes no arguments, so the dialog comes from the constructor.
        dialog.dismiss();
    }
}
