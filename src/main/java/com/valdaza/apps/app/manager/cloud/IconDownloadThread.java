/*
 * Runs an app upload through the Drive backup manager on its own thread, with a listener that
 * closes the given dialog once the backup result arrives.
 */
package com.valdaza.apps.app.manager.cloud;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupManager;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

class IconDownloadThread extends Thread {

    final CloudUploader owner;
    private final DriveBackupManager downloader;
    private final AppInfo appInfo;
    private final CustomDialog dialog;

    IconDownloadThread(CloudUploader owner, DriveBackupManager downloader,
            AppInfo appInfo, CustomDialog dialog) {
        this.owner = owner;
        this.downloader = downloader;
        this.appInfo = appInfo;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Attaches a Looper to this worker thread, which Android APIs that create a Handler on the
        // current thread require.
        Looper.prepare();
        downloader.uploadAppWithOptions(appInfo,
                CloudAppHelper.autoSave, owner.silent, new DialogDismissListener(
                        this, dialog));
    }

}
