/*
 * Posted last by the check thread. On mainHandler's thread it passes the combined UpdateResult,
 * whose fields may be null, to onUpdateResult.
 */
package com.valdaza.apps.rom.manager.updates;

final class UpdateResultTask implements Runnable {
    final UpdateCheckThread owner;
    private final UpdateListener listener;
    private final UpdateResult result;

    UpdateResultTask(UpdateCheckThread owner, UpdateListener listener, UpdateResult result) {
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }
    
    public final void run() {
        listener.onUpdateResult(result);
    }
}
