/*
 * Moves a batch of apps to external storage in order on a worker thread, recording each result in
 * a boolean array. The action's canceled flag is checked before each app and ends the loop.
 * Progress is updated after every app, and failures are logged. In batches of two or more, a
 * failure message also goes to AssetCopier.postMessage with the action's handler. After the loop,
 * whether complete or canceled, the finished broadcast and summary message are sent.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.common.AssetCopier;

//Move the given apps to external storage
class MoveToSdThread extends Thread {

    final MoveToSdAction action;
    private final AppInfo[] infos;

    MoveToSdThread(MoveToSdAction action, AppInfo[] infos) {
        this.action = action;
        this.infos = infos;
    }

    @Override
    public void run() {
        Looper.prepare();
        action.recordStart(infos);

        final int length = infos.length;
        // Apps skipped by a cancel keep false here, so resultMessage counts them as failures.
        boolean[] results = new boolean[length];

        for (int i = 0; i < length; i++) {
            AppInfo info = infos[i];
            String label = info.getLabelOrLoad(action.getPackageManager());

            if (action.canceled) {
                Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                            action.type.toString(), i + 1, length, info.packageName));
                break;
            }

            results[i] = AccessChecker.moveToExternal(action.context, info);

            if (!results[i]) {
                Log.i("AppAction", String.format("Failed to %s %s", action.type.toString(), info.packageName));
                // A single-app batch posts no per-app message; the summary alone reports its
                // failure.
                if (length > 1) {
                    AssetCopier.postMessage(MoveToSdAction.handler, action.context, action.formatString(ResourceIds.nt_failed_moving, label));
                }
            }

            action.showResult(ResourceIds.prg_moving_to_external_storage, label, i + 1, infos);
        }

        action.sendFinishedBroadcast(results, infos);
        action.showActionMessage(action.resultMessage(results), infos);
    }
}
