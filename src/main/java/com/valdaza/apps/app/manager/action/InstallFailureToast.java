/*
 * Runnable that shows a short toast naming an app that failed to install, built from the
 * InstallThread's action context when run.
 */
package com.valdaza.apps.app.manager.action;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class InstallFailureToast implements Runnable {

    final InstallThread thread;
    private final String label;

    InstallFailureToast(InstallThread thread, String label) {
        this.thread = thread;
        this.label = label;
    }

    public void run() {
        // The text comes from the failed-install string resource with the app label filled in.
        Toast.makeText(
                thread.action.context,
                thread.action.formatString(ResourceIds.nt_failed_installing, label),
                Toast.LENGTH_SHORT
        ).show();
    }
}
