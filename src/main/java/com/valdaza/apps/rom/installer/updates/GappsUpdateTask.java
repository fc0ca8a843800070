/*
 * Carries a gapps package found by UpdateCheckThread onto UpdateNotifier.mainHandler's thread,
 * where run hands it to the listener's onAppRemoved callback instead of calling it from the
 * worker.
 */
package com.valdaza.apps.rom.installer.updates;

import com.gallenor.model.GooFile;

class GappsUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final GooFile gappsPackage;
    private final UpdateListener listener;

    GappsUpdateTask(UpdateCheckThread owner, UpdateListener listener,
            GooFile gappPackage) {
        this.owner = owner;
        this.listener = listener;
        gappsPackage = gappPackage;
    }

    @Override
    public void run() {
        listener.onAppRemoved(gappsPackage);
    }
}
