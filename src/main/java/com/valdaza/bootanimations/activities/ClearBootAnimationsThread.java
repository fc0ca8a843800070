/*
 * Deletes every known boot animation file as root on a worker thread. The fixed candidate paths
 * and the install path configured in preferences are gathered into one array. Each path that
 * exists is deleted while the system partition is remounted read-write. The partition then goes
 * back to read-only, and message 0 is posted to the screen's handler.
 */
package com.valdaza.bootanimations.activities;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.bootanimations.utils.BootAnimationPrefs2;

import java.io.File;

class ClearBootAnimationsThread extends Thread {
    final BootAnimationPrefs prefs;

    ClearBootAnimationsThread(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The single extra slot holds the install path read from preferences and is filled last,
        // after the fixed locations copied in the loop below.
        String[] locations = new String[BootAnimationPrefs2.LOCATIONS.length + 1];
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.prefs.getApplicationContext());
        locations[locations.length - 1] = BootAnimationPrefs2
                .getInstallPath(prefs);
        for (int i = 0; i < BootAnimationPrefs2.LOCATIONS.length; i++) {
            locations[i] = BootAnimationPrefs2.LOCATIONS[i];
        }
        Remounter.remountRw();
        for (String s : locations) {
            File file = new File(s);
            if (file.exists()) {
                RootCommands.deleteFile(file);
            }
        }
        Remounter.remountRo();
        this.prefs.handler.sendEmptyMessage(0);
    }
}
