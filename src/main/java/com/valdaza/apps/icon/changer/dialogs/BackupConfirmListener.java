/*
 * OK handler for the backup-name dialog. It starts the backup only when the typed name is usable.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

import com.valdaza.apps.icon.changer.settings.StoragePaths;

import java.io.File;
import java.util.List;

class BackupConfirmListener implements DialogInterface.OnClickListener {
    final ThemeBackupManager owner;
    private final List items;

    BackupConfirmListener(ThemeBackupManager thiz, List items) { owner = thiz; this.items = items;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Returns without dismissing on a blank name, or on one that already exists in the backups
        // folder as given or with .zip added. For example, the name a is refused if a.zip is
        // already there.
        if (owner.backupName.trim().equals("")
                || new File(StoragePaths.iconBackupsDir, owner.backupName).exists()
                || new File(StoragePaths.iconBackupsDir, owner.backupName + ".zip")
                        .exists())
            return;
        dialog.dismiss();
        owner.runBackup(items);
    }
}
