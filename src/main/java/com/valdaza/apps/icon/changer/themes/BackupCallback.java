/*
 * Continues the install that startInstall began once a backup ends. It logs the success flag and
 * the backup file, then installs the icons whether or not the backup succeeded.
 */
package com.valdaza.apps.icon.changer.themes;

import android.util.Log;

import com.valdaza.apps.icon.changer.dialogs.InstallCallback;

import java.io.File;

class BackupCallback implements InstallCallback {

    final IconChangerView owner;

    BackupCallback(IconChangerView owner) {
        this.owner = owner;
    }

    @Override
    public void onBackupResult(boolean finished, File result) {
        Log.i("IconInstallerData", "Backup complete. Success: " + finished + " ZIP: " + result);
        owner.installIcons();
    }
}
