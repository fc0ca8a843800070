/*
 * Confirms the folder the file browser dialog is showing as the backup folder.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

import com.valdaza.file.manager.filelist.FileBrowser;

class BackupFolderClickListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    private final FileBrowser browser;

    BackupFolderClickListener(AppManagerPreferences preferences, FileBrowser browser) {
        this.preferences = preferences;
            this.browser = browser;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only a changed path is saved, shown as the preference summary and followed by
        // refreshTransitionEffect; picking the same folder just closes the dialog.
        if (!browser.currentPath.equals(preferences.backupFolder)) {
            preferences.backupFolder = browser.currentPath;
            preferences.prefHelper.save("backup_folder", preferences.backupFolder);
            preferences.backupFolderPref.setSummary(preferences.backupFolder);
            preferences.refreshTransitionEffect();
        }
        dialog.dismiss();
    }
}
