/*
 * Freezes each app in order on a worker thread, recording one success flag per app and refreshing
 * progress after each. When the loop ends, even through cancellation, it sends the finished
 * broadcast and shows the summary from summarizeResult.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.util.ui.AssetCopier;

class FreezeThread extends Thread {

    final FreezeAction action;
    private final AppInfo[] mApps;

    FreezeThread(final FreezeAction caller, final AppInfo... apps) {
      action = caller;
      mApps = apps;
    }
    
    @Override
    public void run() {
      // Gives this thread a Looper, so calls below that need one on the current thread can run off
      // the main thread.
      Looper.prepare();
      action.recordStart(mApps);
      int total = mApps.length;
      boolean[] result = new boolean[total];
      for (int i = 0; i < total; i++) {
        AppInfo app = mApps[i];
        String name = app.getLabelOrLoad(action.getPackageManager());

        int pos = i + 1;
        // Checked before each freeze; after a cancel, that app and all later ones remain false and
        // count as failures.
        if (action.canceled) {
          Log.i("AppAction", String.format(
              "Canceled %s action on app #%d of %d (%s)", action.type.toString(), pos,
              total, app.packageName));
          break;
        }
        result[i] = AccessChecker.freeze(app.packageName).succeeded();

        if (!result[i]) {
          Log.i("AppAction", String.format(
              "Failed to %s %s", action.type.toString(), app.packageName));
          // A single app's failure shows up in the closing summary, so this per-app message
          // appears only for batches.
          if (total > 1) {
            AssetCopier.showMessage(FreezeAction.TAG, action.context,
                action.formatString(ResourceIds.nt_failed_freezing, name));
          }
        }
        action.showResult(ResourceIds.prg_freezing, name, pos, mApps);
      }
      action.sendFinishedBroadcast(result, mApps);
      action.showActionMessage(action.summarizeResult(result), mApps);
    }
}
