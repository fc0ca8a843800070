/*
 * Delivers the combined UpdateResult to the listener's onCheckFinished on
 * UpdateNotifier.mainHandler's thread; UpdateCheckThread posts it last, after any per-item tasks.
 */
package com.valdaza.apps.rom.installer.updates;

class ResultUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final UpdateResult results;
    private final UpdateListener listener;

    ResultUpdateTask(UpdateCheckThread owner, UpdateListener listener,
            UpdateResult results) {
        this.owner = owner;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public void run() {
        listener.onCheckFinished(results);
    }
}
