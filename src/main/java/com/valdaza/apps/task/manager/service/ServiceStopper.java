/*
 * Runnable posted by both boot worker threads. Each run checks the two shared job flags, and the
 * service stops when the last job clears its flag.
 */
package com.valdaza.apps.task.manager.service;

final class ServiceStopper implements Runnable {
    
    final TaskManagerService service;
    
    ServiceStopper(TaskManagerService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        // Stop only once both boot jobs have finished.
        if (TaskManagerService.settingMinfree || TaskManagerService.killingPackages)
            return;
        service.stopSelf();
    }
}
