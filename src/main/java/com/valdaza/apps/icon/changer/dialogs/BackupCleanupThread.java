/*
 * Background thread that deletes the temporary backup folder and everything under it, so the
 * caller's thread is not held up.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.os.Looper;

import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

class BackupCleanupThread extends Thread {
    final ThemeBackupManager owner;

    BackupCleanupThread(ThemeBackupManager thiz) { owner = thiz;}
    @Override
    public void run() {
        // Gives this worker thread a Looper before the delete runs.
        Looper.prepare();
        FileNameUtils.deleteRecursively(new File(StoragePaths.tmpDir));
    }
}
