/*
 * Posted by RecoveryLoadThread once loading ends, so onLoadFinished runs on the UI thread.
 */
package com.valdaza.apps.rom.installer.content;

class ShowListRunnable implements Runnable {

    final RecoveryLoadThread loader;

    ShowListRunnable(RecoveryLoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.owner.onLoadFinished();
    }
}
