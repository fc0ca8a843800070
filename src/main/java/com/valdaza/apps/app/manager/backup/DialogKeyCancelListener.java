/*
 * Turns the back key on the progress dialog into a task cancel, zeroing the bar first.
 */
package com.valdaza.apps.app.manager.backup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyCancelListener implements DialogInterface.OnKeyListener {
    
    final BackupProgressTask task;
    private final ProgressDialog dialog;
    
    DialogKeyCancelListener(BackupProgressTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.setProgress(0);
            task.cancel(true);
        }
        // Returning true consumes every key, including back, so the dialog does not dismiss itself
        // on any key press.
        return true;
    }

}
