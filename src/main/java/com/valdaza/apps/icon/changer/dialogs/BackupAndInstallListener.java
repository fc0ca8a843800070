/*
 * Button handler for the backup prompt. It closes the dialog, then passes BACKUP_AND_INSTALL to
 * the listener given at construction.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

class BackupAndInstallListener implements DialogInterface.OnClickListener {
    final ThemeBackupManager owner;
    private final BackupChoiceListener callback;

    BackupAndInstallListener(ThemeBackupManager thiz, BackupChoiceListener callback) { owner = thiz; this.callback = callback;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the callback runs.
        dialog.dismiss();
        callback.onChoice(BackupChoice.BACKUP_AND_INSTALL);
    }
}
