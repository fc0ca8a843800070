package com.valdaza.apps.icon.changer.dialogs;

import android.util.Log;

import com.valdaza.file.manager.archive.ArchiveCallback;

import java.io.File;

class BackupCompleteListener implements ArchiveCallback {
    final ThemeBackupManager owner;

    BackupCompleteListener(ThemeBackupManager thiz) { owner = thiz;}
    @Override
    public void onArchiveCreated(boolean success, File zipFile) {
        // Deletes tmpDir on another thread whatever the result, then reports to the listener. The
        // zip is then added, on success, to the themes ThemeBackupManager's list if one is current. A failure
        // there is only logged.
        owner.startCleanup();
        if (owner.listener != null)
            owner.listener.onBackupResult(success, zipFile);
        com.valdaza.apps.icon.changer.themes.ThemeBackupManager manager =
                com.valdaza.apps.icon.changer.themes.ThemeBackupManager.getCurrent();
        if (success && manager != null)
            try {
                manager.addBackup(com.valdaza.apps.icon.changer.themes.ThemeBackupManager.createBackupEntry(
                        zipFile));
            } catch (Exception e) {
                Log.e("ThemeBackup", "Failed adding " + zipFile + " to backup list", e);
            }
    }
}
