/*
 * Finishes a backup on the thread of the Handler that posts it: it dismisses the wait dialog and
 * shows a long toast reporting success or failure. The result comes from BackupThread, which
 * computed it on the worker thread.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class BackupDoneRunnable implements Runnable {
    final BackupThread backupThread;
    final private boolean result;
    final private CustomDialog dialog;
    final private Context context;

    BackupDoneRunnable(BackupThread thread, CustomDialog dialog,
            boolean result, Context context) {
        this.backupThread = thread;
        this.dialog = dialog;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // True picks the complete message and false the failed one, so the toast reflects what
        // backupLogo returned.
        int resId = result ? ResourceIds.tst_backup_complete : ResourceIds.tst_backup_failed;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
