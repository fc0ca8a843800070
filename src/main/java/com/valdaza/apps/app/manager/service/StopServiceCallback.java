/*
 * Progress callback that decrements the static activeTasks counter shared through
 * DropboxBackupService and stops that service once no tasks remain.
 */
package com.valdaza.apps.app.manager.service;

import com.valdaza.apps.app.manager.cloud.dropbox.ProgressNotifier;

class StopServiceCallback implements ProgressNotifier {
    final DropboxBackupService service;

    StopServiceCallback(DropboxBackupService service) {
        this.service = service;
    }

    @Override
    public void hideProgress() {
        DropboxBackupService.activeTasks--;
        // The check is <= rather than ==, so the service still stops if the counter has already
        // gone below zero.
        if (DropboxBackupService.activeTasks <= 0) {
            service.stopSelf();
        }
    }
}
