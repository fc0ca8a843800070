/*
 * Applies the result of a component toggle on the AutoStartList handler. On success it only shows
 * a toast with the new state, since the row was already updated when it was tapped. On failure it
 * puts the saved state back into the row map, refreshes the list and reports the error.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.shell.CommandResult;

import java.util.HashMap;

class ToggleResultRunnable implements Runnable {

    final ToggleThread  owner;
    private final CommandResult result;
    private final boolean       enabled;
    private final String        displayName;
    private final HashMap       entry;
    private final boolean       wasEnabled;

    ToggleResultRunnable(ToggleThread toggleThread, CommandResult commandResult, boolean enable,
            String name, HashMap map, boolean previous) {
        owner = toggleThread;
        result = commandResult;
        enabled = enable;
        displayName = name;
        entry = map;
        wasEnabled = previous;
    }

    @Override
    public void run() {
        // The toast wording follows the requested state, not a state read back from the system.
        if (result.isSuccess())
            if (enabled)
                Toast.makeText(owner.owner.outer.context,
                        owner.owner.outer.context.getString(ResourceIds.tst_enabled, displayName), Toast.LENGTH_LONG)
                        .show();
            else
                Toast.makeText(owner.owner.outer.context,
                        owner.owner.outer.context.getString(ResourceIds.tst_disabled, displayName), Toast.LENGTH_LONG)
                        .show();
        else {
            // Restores the pre-tap value in the shared map that the adapter displays; without it
            // the checkbox would keep showing a change that did not happen.
            entry.put("enabled", wasEnabled);
            owner.owner.outer.adapter.notifyDataSetChanged();
            Toast.makeText(owner.owner.outer.context,
                    owner.owner.outer.context.getString(ResourceIds.tst_failed_to_change, displayName), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
