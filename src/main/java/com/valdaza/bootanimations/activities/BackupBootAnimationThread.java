/*
 * Turns the boot animation off on a worker thread using root. It renames the animation binary to a
 * backup name and sets two system properties that disable the animation. When finished, it posts
 * message 0 to the preferences screen's handler.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.RootShell;

import java.io.File;

class BackupBootAnimationThread extends Thread {
    final BootAnimationPrefs prefs;

    BackupBootAnimationThread(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        Looper.prepare();
        File anim = new File("/system/bin/bootanimation");
        // The move is skipped when no binary exists, so an earlier backup is never overwritten on
        // a second run; the properties are set either way.
        if (anim.exists()) {
            Remounter.remountRw();
            RootCommands.move(anim,
                    new File("/system/bin/bootanimation.bak"));
            Remounter.remountRo();
        }
        RootShell.runCommands("setprop ro.kernel.android.bootanim 0",
                "setprop debug.sf.nobootanimation 1");
        prefs.handler.sendEmptyMessage(0);
    }
}
