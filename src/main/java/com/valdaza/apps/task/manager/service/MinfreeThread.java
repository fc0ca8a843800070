/*
 * Applies a saved minfree value on a worker thread. If the "saved_minfree_value" preference is
 * absent, it logs and skips. Otherwise it writes the value through MinfreeCard and logs the
 * command's stdout, stderr and exit value. Either way it clears the shared settingMinfree flag and
 * then posts the stop runnable. That runnable stops the service only after the package-killing job
 * has also cleared its flag.
 */
package com.valdaza.apps.task.manager.service;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.task.manager.minfree.MinfreeCard;

final class MinfreeThread extends Thread {

    final TaskManagerService service;

    MinfreeThread(TaskManagerService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        Looper.prepare();

        String minfreeVal = TaskManagerService.prefs.getString("saved_minfree_value", null);

        if (minfreeVal == null) {
            Log.i("TaskManagerService", "No minfree values saved. Skipped setting minfree parameters");
            // Cleared before posting, so the stopper treats this job as done even though nothing
            // was written.
            TaskManagerService.settingMinfree = false;
            TaskManagerService.handler.post(service.stopRunnable);
        } else {
            CommandResult result = MinfreeCard.writeMinfree(minfreeVal);
            Log.i("TaskManagerService", "~-~-~-~- Minfree Results ~-~-~-~-");
            Log.i("TaskManagerService", "minfree values: " + minfreeVal);
            Log.i("TaskManagerService", "stdout: " + result.stdout);
            Log.i("TaskManagerService", "stderr: " + result.stderr);
            Log.i("TaskManagerService", "exit_value: " + result.exitValue);
            Log.i("TaskManagerService", "~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~");
            TaskManagerService.settingMinfree = false;
            TaskManagerService.handler.post(service.stopRunnable);
        }
    }
}
