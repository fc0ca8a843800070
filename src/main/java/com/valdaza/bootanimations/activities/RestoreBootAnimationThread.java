/*
 * Turns the boot animation back on as root on a worker thread. It moves the backup binary back to
 * its original name, when a backup exists, and resets the two system properties to enable the
 * animation. It then posts message 0 to the screen's handler.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.RootShell;

import java.io.File;

class RestoreBootAnimationThread extends Thread {
    final BootAnimationPrefs prefs;

    RestoreBootAnimationThread(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        Looper.prepare();
        File bak = new File("/system/bin/bootanimation.bak");
        // Without a backup nothing is moved, but the properties are still reset so the animation
        // is marked enabled.
        if (bak.exists()) {
            Remounter.remountRw();
            RootCommands.move(bak,
                    new File("/system/bin/bootanimation"));
            Remounter.remountRo();
        }
        RootShell.runCommands("setprop ro.kernel.android.bootanim 1",
                "setprop debug.sf.nobootanimation 0");
        prefs.handler.sendEmptyMessage(0);
    }
}
