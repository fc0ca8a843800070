/*
 * Posted by the check thread to UpdateChecker.mainHandler, so running it delivers the found gapps
 * FileEntry to onGappsUpdate on the handler's thread.
 */
package com.valdaza.apps.rom.manager.updates;

import com.valdaza.apps.goo.im.util.FileEntry;

final class GappsUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final UpdateListener listener;
    private final FileEntry update;

    GappsUpdateTask(UpdateCheckThread owner, UpdateListener listener, FileEntry update) {
        this.owner = owner;
        this.listener = listener;
        this.update = update;
    }
    
    public final void run() {
        listener.onGappsUpdate(update);
    }
}
