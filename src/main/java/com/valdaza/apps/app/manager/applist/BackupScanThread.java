/*
 * Worker thread that prepares a Looper and runs the owner's scanDirectory on backupDir with the
 * recursive flag and an AppInfoListener. It posts ScanCompleteTask to AppFileBrowser's handler
 * only after the scan returns.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import java.io.File;

/**
 * Scans for backups in background
 */
class BackupScanThread extends Thread {
    private final File backupDir;
    private final boolean recursive;
    final AppFileBrowser owner;

    BackupScanThread(AppFileBrowser owner, boolean recursive, File backupDir) {
        this.owner = owner;
        this.recursive = recursive;
        this.backupDir = backupDir;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.scanDirectory(recursive, backupDir,
                            new AppInfoListener(this, backupDir));
        AppFileBrowser.handler.post(new ScanCompleteTask(this));
    }
}
