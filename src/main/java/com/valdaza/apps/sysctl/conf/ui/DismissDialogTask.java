/*
 * Runs on the UI thread after ApplyTweaksThread finishes writing, and closes the wait dialog that
 * stayed open while it worked.
 */
package com.valdaza.apps.sysctl.conf.ui;

import com.valdaza.apps.dialog.CustomDialog;

class DismissDialogTask implements Runnable {
    final ApplyTweaksThread thread;
    private final CustomDialog dialog;

    DismissDialogTask(ApplyTweaksThread thread, CustomDialog dialog) {
        this.thread = thread;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
