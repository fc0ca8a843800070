/*
 * Carries the GooFile found by UpdateCheckThread onto UpdateNotifier.mainHandler's thread, so the
 * listener's onAppAdded runs there rather than on the worker thread.
 */
package com.valdaza.apps.rom.installer.updates;

import com.gallenor.model.GooFile;

class GooUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final GooFile gooPackage;
    private final UpdateListener listener;

    GooUpdateTask(UpdateCheckThread owner, UpdateListener listener,
            GooFile gooPackage) {
        this.owner = owner;
        this.listener = listener;
        this.gooPackage = gooPackage;
    }

    @Override
    public void run() {
        listener.onAppAdded(gooPackage);
    }
}
