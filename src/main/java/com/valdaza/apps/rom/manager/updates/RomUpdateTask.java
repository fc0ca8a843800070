/*
 * Carries a RomUpdateInfo with updates from the check thread to the listener's onRomUpdate, run on
 * UpdateChecker.mainHandler's thread.
 */
package com.valdaza.apps.rom.manager.updates;

final class RomUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final UpdateListener listener;
    private final RomUpdateInfo update;

    RomUpdateTask(UpdateCheckThread owner, UpdateListener listener, RomUpdateInfo update) {
        this.owner = owner;
        this.listener = listener;
        this.update = update;
    }
    
    public final void run() {
        listener.onRomUpdate(update);
    }
}
