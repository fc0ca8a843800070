/*
 * Runnable that hands the list of deleted hosts file names to the HostsUpdater's listener, reading
 * that listener when it runs, not when it is created.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

class NotifyListenerTask implements Runnable {
    final HostsUpdater owner;
    private final List updatedHosts;

    NotifyListenerTask(HostsUpdater owner, List updatedHosts) {
        this.owner = owner;
        this.updatedHosts = updatedHosts;
    }

    @Override
    public void run() {
        owner.listener.onHostsUpdated(updatedHosts);
    }
}
