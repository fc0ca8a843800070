/*
 * Upload listener that only dismisses its dialog when the backup result arrives; progress,
 * saved-file and icon events are ignored.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;

class DialogDismissListener implements CloudAppListener {

    final IconDownloadThread owner;
    private final CustomDialog dialog;

    DialogDismissListener(IconDownloadThread owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        
    }

    @Override
    public void onFileSaved(File file, int index) {
        
    }

    @Override
    public void onBackupResult(AppInfo appInfo, boolean success) {
        // Runs for success and failure alike, so any result closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onIconsSaved(AppInfo appInfo, File[] files) {
        
    }
}
