/*
 * Wraps the ROM manifest found by UpdateNotifier.findRomUpdate so UpdateCheckThread can post it to
 * UpdateNotifier.mainHandler, where run passes it to the listener's onManifestLoaded.
 */
package com.valdaza.apps.rom.installer.updates;

import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;

class RomUpdateTask implements Runnable {
    final UpdateCheckThread owner;
    private final RomManifestInfo info;
    private final UpdateListener listener;

    RomUpdateTask(UpdateCheckThread owner, UpdateListener listener,
            RomManifestInfo info) {
        this.owner = owner;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.onManifestLoaded(info);

    }
}
