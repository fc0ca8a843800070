/*
 * Button handler for the backup prompt. It closes the dialog, then passes INSTALL_WITHOUT_BACKUP
 * to the listener given at construction.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

class InstallWithoutBackupListener implements DialogInterface.OnClickListener {
    final ThemeBackupManager owner;
    private final BackupChoiceListener callback;

    InstallWithoutBackupListener(ThemeBackupManager thiz, BackupChoiceListener callback) { owner = thiz; this.callback = callback;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onChoice(BackupChoice.INSTALL_WITHOUT_BACKUP);
    }
}
