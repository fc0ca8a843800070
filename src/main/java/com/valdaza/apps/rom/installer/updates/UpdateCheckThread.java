/*
 * Worker thread that runs one full update check: it compares the recovery manifest against stored
 * preferences, then asks UpdateNotifier for ROM, Goo and gapps updates. The recovery result goes
 * straight to the listener on this thread, while the other findings are wrapped in Runnable tasks
 * and posted to UpdateNotifier.mainHandler. Those posts follow a fixed order with ResultUpdateTask
 * last, so onCheckFinished runs after any per-item callback.
 */
package com.valdaza.apps.rom.installer.updates;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.recovery.Recovery;
import com.valdaza.apps.rom.installer.recovery.RecoveryManifest;

import java.util.List;

import org.json.JSONException;

class UpdateCheckThread extends Thread {

    final UpdateNotifier updater;
    private final UpdateListener listener;

    UpdateCheckThread(UpdateNotifier updater, UpdateListener listener) {
        this.updater = updater;
        this.listener = listener;
    }

    public void run() {
        Looper.prepare();
        Recovery latest;

        // Recovery check
        try {
            String deviceId = updater.prefs.getDeviceId();
            int count = updater.prefs.getInt("number_of_recoveries", 0);
            List<Recovery> list = RecoveryManifest.getRecoveries(deviceId);
            // True only when a count was stored earlier and the manifest has grown past it; for
            // example stored 3 with 5 listed gives true, while a stored 0 never does.
            boolean newItemsAvailable = count > 0 && list.size() > count;
            latest = null;
            String rType = updater.prefs.getRecoveryType();
            if (rType == null) {
                rType = "cwr";
            }
            // The first entry whose type matches the preferred type (cwr when none is set) becomes
            // latest, so list order decides which one wins.
            for (Recovery r : list) {
                if (r.getType().equals(rType)) {
                    latest = r;
                    break;
                }
            }
            String latestRecoveryName = latest != null ?
                latest.name : "";
            // With no stored name the default equals the latest name, so a first run reports no
            // change for the recovery itself.
            String ourRecoveryName =
                    updater.prefs
                        .getString("latest_recovery_info", latestRecoveryName);
            // A changed name is reported with the Recovery; otherwise a grown count is reported
            // with null. This call is made directly on the worker thread, not posted to the
            // handler.
            if (latest != null &&
                    !TextUtils.equals(ourRecoveryName, latest.name)) {
                listener.onEntryLoaded(latest);
            } else if (newItemsAvailable) {
                listener.onEntryLoaded(null);
            }
        } catch (JSONException e) {
            Log.e("UpdateChecker", "Malformed recovery manifest", e);
        } catch (Exception e) {
            Log.e("UpdateChecker", "Failed checking latest recovery", e);
        }

        Log.i("UpdateChecker", "Checking for ROM updates...");
        RomManifestInfo manifest = updater.findRomUpdate();
        if (manifest != null) {
            UpdateNotifier.mainHandler
                .post(new RomUpdateTask(this, listener, manifest));
        }
        Log.i("UpdateChecker", "Checking for GOO updates...");
        GooFile gooApp = updater.findGooUpdate();
        if (gooApp != null) {
            UpdateNotifier.mainHandler
                .post(new GooUpdateTask(this, listener, gooApp));
        }
        Log.i("UpdateChecker", "Checking for gapps updates...");
        GooFile gapps = updater.findGappsUpdate();
        if (gapps != null) {
            UpdateNotifier.mainHandler
                .post(new GappsUpdateTask(this, listener, gapps));
        }
        UpdateResult result = new UpdateResult();
        result.romManifest = manifest;
        result.addedApp = gooApp;
        result.removedApp = gapps;
        UpdateNotifier.mainHandler
            .post(new ResultUpdateTask(this, listener, result));
    }
}
