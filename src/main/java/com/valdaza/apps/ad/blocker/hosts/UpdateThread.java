/*
 * Worker thread that prepares a Looper for itself and then runs HostsUpdater.checkForUpdates once.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.os.Looper;

class UpdateThread extends Thread {
    final HostsUpdater owner;

    UpdateThread(HostsUpdater owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.checkForUpdates();
    }
}
