/*
 * Worker thread that runs the toggle command for one component path and posts the result, along
 * with what is needed to report or roll back, to the AutoStartList's handler.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.os.Looper;

import com.valdaza.apps.autostart.manager.actions.ActionManager;
import com.valdaza.apps.root.shell.CommandResult;

import java.util.HashMap;

class ToggleThread extends Thread {

    final ListItemClickListener owner;
    private final boolean       enabled;
    private final String        path;
    private final String        displayName;
    private final HashMap       entry;
    private final boolean       wasEnabled;

    ToggleThread(ListItemClickListener listener, boolean enable, String clsPath, String name, HashMap map,
            boolean previous) {
        owner = listener;
        enabled = enable;
        path = clsPath;
        displayName = name;
        entry = map;
        wasEnabled = previous;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper, so calls that need one can be made here.
        Looper.prepare();
        // Runs off the UI thread; the enabled flag gives the direction and path is the
        // package/class string from the row map.
        CommandResult result = ActionManager.runPmToggle(enabled, path);
        // The same HashMap row object goes along, so a failed command can write the old value back
        // into the row the adapter shows.
        owner.outer.handler.post(new ToggleResultRunnable(this, result, enabled, displayName, entry,
                wasEnabled));
    }
}
