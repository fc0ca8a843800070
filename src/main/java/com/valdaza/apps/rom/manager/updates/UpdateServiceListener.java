/*
 * Service-side listener that forwards each non-null finding to the checker's notify methods, with
 * ROM info forwarded only when it has updates. It stops the service on the final result.
 */
package com.valdaza.apps.rom.manager.updates;

import com.valdaza.apps.goo.im.util.FileEntry;

final class UpdateServiceListener implements UpdateListener {
    final UpdateService service;

    UpdateServiceListener(UpdateService service) {
        this.service = service;
    }

    @Override
    public final void onGooUpdate(FileEntry update) {
        if(update != null) {
            service.checker.notifyGooUpdate(update);
        }
    }

    @Override
    public final void onRomUpdate(RomUpdateInfo update) {
        if(update != null) {
            if(update.hasUpdates()) {
                service.checker.notifyRomUpdate(update);
            }
        }
    }

    @Override
    public final void onUpdateResult(UpdateResult result) {
        // Runs after the other callbacks from the same check, since the thread posts the result
        // last.
        service.stopSelf();
    }

    @Override
    public final void onGappsUpdate(FileEntry update) {
        if(update != null) {
            service.checker.notifyGappsUpdate(update);
        }
    }
}
