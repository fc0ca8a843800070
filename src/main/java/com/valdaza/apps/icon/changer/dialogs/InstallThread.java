/*
 * Worker thread that runs installThemes away from the caller's thread, then posts the installer's
 * dismiss task so the dialog closes on the handler's thread.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.os.Looper;

import java.util.List;

class InstallThread extends Thread {

    final ProgressStartListener listener;
    private final List packages;

    InstallThread(ProgressStartListener progressListener, List packages) {
        this.listener = progressListener;
        this.packages = packages;
    }

    @SuppressWarnings("unchecked")
    @Override public void run() {
        // Gives this worker thread a Looper, so code it calls that needs one can run here; the
        // loop is never started.
        Looper.prepare();
        listener.installer.installThemes(packages);
        listener.installer.handler.post(listener.installer.dismissTask);
    }
}
