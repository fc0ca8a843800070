/*
 * Kills, on a worker thread, each package in the boot-killer preference list, skipping three
 * packages. The "boot_killer_chuck_norris" preference is passed as a flag to every kill.
 * Afterwards it clears the shared killingPackages flag and posts the service's stop runnable to
 * the service handler, so the stop check runs on that handler's thread.
 */
package com.valdaza.apps.task.manager.service;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.task.manager.util.TaskUtil;

import java.util.List;

final class KillPackagesThread extends Thread {

    final TaskManagerService service;

    KillPackagesThread(TaskManagerService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        // Attaches a Looper to this worker thread; loop() is never called, so no messages are
        // handled here.
        Looper.prepare();

        List<String> packages = TaskManagerService.prefs.getBootKillers();
        boolean useChuckNorris = TaskManagerService.prefs.getBoolean(
                "boot_killer_chuck_norris", false);

        if (!packages.isEmpty()) {
            for (String pkg : packages) {
                // The system process, the system UI and this app's own package are skipped even
                // when they appear in the list.
                if (pkg.equals("com.android.systemui") || pkg.equals("android")
                        || pkg.equals(TaskManagerService.instance.getPackageName()))
                    continue;

                Log.i("TaskManagerService", "Killing " + pkg);
                TaskUtil.killApp(TaskManagerService.instance, useChuckNorris, pkg);
            }
            // Cleared before posting, so the stopper sees this job as finished.
            TaskManagerService.killingPackages = false;
            TaskManagerService.handler.post(service.stopRunnable);
        } else {
            Log.i("TaskManagerService", "No packages set to be killed at boot");
            TaskManagerService.killingPackages = false;
            TaskManagerService.handler.post(service.stopRunnable);
        }
    }
}
