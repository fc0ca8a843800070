/*
 * Installs a batch of apps in order on a worker thread and keeps each app's success in a boolean
 * array. Before each app it checks the action's canceled flag and stops on it. After each app it
 * updates progress. Failures are logged, and in batches of two or more a toast is posted. Whether
 * the loop finishes or is canceled, it then sends the finished broadcast and the summary message.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;

//Install the given apps
class InstallThread extends Thread {

    final InstallAction action;
    private final AppInfo[] infos;

    InstallThread(InstallAction action, AppInfo[] infos) {
        this.action = action;
        this.infos = infos;
    }

    @Override
    public void run() {
        Looper.prepare();
        action.recordStart(infos);

        final int length = infos.length;
        // Apps skipped by a cancel keep their default false entry, so the summary counts them as
        // failures.
        boolean[] results = new boolean[length];

        for (int i = 0; i < length; i++) {
            AppInfo info = infos[i];
            String label = info.getLabelOrLoad(action.getPackageManager());

            if (action.canceled) {
                Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                            action.type.toString(), i + 1, length, info.packageName));
                break;
            }

            results[i] = AccessChecker.install(action.unusedFlag, action.extraLabel, action.installerPackage, info.sourceDir).execute();

            if (!results[i]) {
                Log.i("AppAction", String.format("Failed to %s %s", action.type.toString(), info.packageName));
                // A single-app batch gets no per-app toast, so only the summary message reports
                // its failure.
                if (length > 1) {
                    InstallAction.handler.post(new InstallFailureToast(this, label));
                }
            }

            action.showResult(ResourceIds.prg_installing, label, i + 1, infos);
        }

        action.sendFinishedBroadcast(results, infos);
        action.showActionMessage(action.resultMessage(results), infos);
    }
}
