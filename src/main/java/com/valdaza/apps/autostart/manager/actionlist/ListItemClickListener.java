/*
 * Handles taps on component rows by flipping the row's enabled flag at once and handing the real
 * change to a ToggleThread. Taps on header rows are ignored.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final AutoStartList outer;

    ListItemClickListener(AutoStartList autoStartList) {
        outer = autoStartList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap map = outer.adapter.getEntry(position);
        Object title = map.get("title");
        // Header rows carry a String title and are skipped, so only component entries toggle.
        if (title == null || !(title instanceof String)) {
            boolean enabled = (Boolean) map.get("enabled");
            if (enabled)
                enabled = false;
            else
                enabled = true;
            String path = (String) map.get("cls_path");
            String name = (String) map.get("display_name");
            // The new state is shown before the command runs; ToggleResultRunnable puts the old
            // value back if the command fails.
            map.put("enabled", enabled);
            outer.adapter.notifyDataSetChanged();
            // The last argument is the state before the tap, kept for that rollback.
            new ToggleThread(this, enabled, path, name, map, !enabled).start();
        }
    }
}
