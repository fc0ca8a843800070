/*
 * Looks up boot animation locations off the main thread and reports back through the screen's
 * handler. It sends message 0 first, then message 1 with the results packed in a bundle under the
 * key locations.
 */
package com.valdaza.bootanimations.activities;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.bootanimations.utils.BootAnimationPrefs2;

class LocationsLoaderThread extends Thread {
    final BootAnimationPrefs prefs;

    LocationsLoaderThread(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            // The lookup waits a short 60 ms first, and an interrupt only ends the pause early; it
            // is otherwise ignored.
            Thread.sleep(60L);
        } catch (InterruptedException e) {
        }
        String[] items = BootAnimationPrefs2.findLocations();

        prefs.handler.sendEmptyMessage(0);
        Message msg = prefs.handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putStringArray("locations", items);
        msg.setData(b);
        msg.setTarget(prefs.handler);
        msg.sendToTarget();
    }
}
