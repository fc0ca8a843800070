/*
 * Clears each app's cache in turn on a background thread, keeping one success flag per app and
 * updating progress after each. When the loop ends, normally or by cancellation, it sends the
 * finished broadcast and shows the summary that summarizeResult picks.
 */
package com.valdaza.apps.app.manager.action;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.util.ui.AssetCopier;

class ClearCacheThread extends Thread {

    final ClearCacheAction action;
    private final AppInfo[] mApps;

    ClearCacheThread(final ClearCacheAction caller, final AppInfo... apps) {
      action = caller;
      mApps = apps;
    }

    @Override
    public void run() {
      // Gives this worker thread its own Looper, so calls below that need one on the current
      // thread can run off the main thread.
      Looper.prepare();
      action.recordStart(mApps);
      int total = mApps.length;
      boolean[] result = new boolean[total];
      for (int i = 0; i < total; i++) {
        AppInfo app = mApps[i];
        String name = app.getLabelOrLoad(action.getPackageManager());

        int pos = i + 1;
        // Checked before each app, so once canceled the remaining entries stay false and count as
        // failures in the summary.
        if (action.canceled) {
          Log.i("AppAction", String.format(
              "Canceled %s action on app #%d of %d (%s)", action.type.toString(), pos, total,
              app.packageName));
          break;
        }
        result[i] = AccessChecker.clearCache(action.context, app.packageName).succeeded();

        if (!result[i]) {
          Log.i("AppAction", String.format(
              "Failed to %s %s", action.type.toString(), app.packageName));
          // With a single app the closing summary already reports the failure, so the per-app
          // message appears only in batches.
          if (total > 1) {
            AssetCopier.showMessage(ClearCacheAction.TAG, action.context,
                action.formatString(ResourceIds.nt_failed_clearing_cache, name));
          }
        }
        action.showResult(ResourceIds.prg_clearing_cache, name, pos, mApps);
      }
      action.sendFinishedBroadcast(result, mApps);
      action.showActionMessage(action.summarizeResult(result), mApps);
    }
}
