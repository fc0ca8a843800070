/*
 * Reads the minfree string on its own thread, parses it into the panel's entries, and posts the
 * panel's refresh runnable to the shared handler so the panel redraws. The first successful read
 * is also saved as the system default.
 */
package com.valdaza.apps.task.manager.ui;

import android.os.Looper;
import android.util.Log;

class MinFreeDefaultLoader extends Thread {
	
	final MinfreeView panel;

	MinFreeDefaultLoader(MinfreeView panel) {
		this.panel = panel;
	}
	
	@Override
    public void run() {
        Looper.prepare();
        try {
            String minfree = MinfreeView.readMinfree();
            if (minfree != null) {
                panel.entries = MinfreeView.parseEntries(minfree);
                MinfreeView.handler.post(panel.refreshRunnable);
                // save the system default once
                String key = "minfree_system_default";
                if (panel.prefs.getString(key, null) == null) {
                    panel.prefs.putString(key, minfree);
                }
            }
        } catch (Exception e) {
            // A failure in reading or parsing leaves entries unchanged and is only logged.
            Log.e("MinFreeDefaultLoader", "Failed to read or parse minfree values", e);
        }
    }
	
}
