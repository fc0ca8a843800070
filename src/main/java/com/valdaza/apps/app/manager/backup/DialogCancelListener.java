/*
 * Handles the progress dialog's Cancel button: zeroes the bar and cancels the task with
 * interruption allowed, which leads to BackupProgressTask.onCancelled instead of onPostExecute.
 */
package com.valdaza.apps.app.manager.backup;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    
    final BackupProgressTask task;
    private final ProgressDialog dialog;
    
    DialogCancelListener(BackupProgressTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        dialog.setProgress(0);
        task.cancel(true);
    }
}
