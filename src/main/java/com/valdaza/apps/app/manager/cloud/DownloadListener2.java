/*
 * Upload listener that drives a progress dialog: percent updates set the bar out of 100, each
 * saved file shows its name, and the backup result closes the dialog.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;

class DownloadListener2 implements CloudAppListener {

    final DropboxUploadThread owner;
    private final CustomDialog dialog;

    DownloadListener2(DropboxUploadThread owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        dialog.updateProgressPercent(progress);
        dialog.setMaxAndProgress(100, progress);
    }

    @Override
    public void onIconsSaved(AppInfo appInfo, File[] files) {
        
    }

    @Override
    public void onFileSaved(File file, int index) {
        // Passes 100, 0 and the saved file's name to the dialog params; applyParams then applies
        // them to the dialog.
        dialog.getParams().updateProgressWithMessage(100, 0, file.getName());
        dialog.applyParams();
    }

    @Override
    public void onBackupResult(AppInfo appInfo, boolean success) {
        dialog.dismiss();
    }

}
