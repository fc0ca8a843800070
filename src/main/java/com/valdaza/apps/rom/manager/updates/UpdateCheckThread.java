/*
 * Runs the ROM, goo and gapps checks one after another off the main thread. Each non-null finding
 * is posted to the listener through UpdateChecker.mainHandler, and a combined UpdateResult is
 * always posted at the end. A Handler runs its posts in order, so onUpdateResult is delivered
 * after every individual callback from the same check.
 */
package com.valdaza.apps.rom.manager.updates;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.goo.im.util.FileEntry;

final class UpdateCheckThread extends Thread {
    final UpdateChecker checker;
    private final UpdateListener listener;

    UpdateCheckThread(UpdateChecker checker, UpdateListener listener) {
        this.checker = checker;
        this.listener = listener;
    }
    
    public final void run() {
        RomUpdateInfo romUpdate = null;
        FileEntry gooUpdate = null;
        FileEntry gappsUpdate = null;
        
        // Gives this thread a Looper in case code called from here needs one. loop() is not called
        // in run, so nothing queued to it runs.
        Looper.prepare();

        Log.i("UpdateChecker", "Checking for ROM updates...");
        romUpdate = checker.getRomUpdate();
        if (romUpdate != null && romUpdate.hasUpdates()) {
            UpdateChecker.mainHandler.post(new RomUpdateTask(this, listener, romUpdate));
        }

        Log.i("UpdateChecker", "Checking for GOO updates...");
        gooUpdate = checker.getGooUpdate();
        if (gooUpdate != null) {
            UpdateChecker.mainHandler.post(new GooUpdateTask(this, listener, gooUpdate));
        }

        Log.i("UpdateChecker", "Checking for gapps updates...");
        gappsUpdate = checker.getGappsUpdate();
        if (gappsUpdate != null) {
            UpdateChecker.mainHandler.post(new GappsUpdateTask(this, listener, gappsUpdate));
        }

        UpdateResult result = new UpdateResult();
        result.romUpdate = romUpdate;
        result.gooUpdate = gooUpdate;
        result.gappsUpdate = gappsUpdate;
        UpdateChecker.mainHandler.post(new UpdateResultTask(this, listener, result));
    }
}
