/*
 * Runnable that the process poller posts so the list adapter redraws its rows on the handler's
 * thread after each poll.
 */
package com.valdaza.apps.autostart.manager.actionlist;

class AdapterRefreshRunnable implements Runnable {
    AdapterRefreshRunnable(ProcessPollerThread $processPollerThread) {
        super();
        this.owner = $processPollerThread;
    }

    final ProcessPollerThread owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
