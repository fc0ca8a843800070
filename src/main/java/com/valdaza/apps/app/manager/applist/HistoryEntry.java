/*
 * Holds one decoded history record: the action, its state string, the timestamp, and the packages
 * touched with per-package success flags and optional labels. Its display text is computed once,
 * when it is constructed.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.action.ActionType;

import java.util.HashMap;
import java.util.List;

class HistoryEntry {
    final ActionHistoryFragment fragment;
    public int id;
    public ActionType action;
    public String state;
    public long timestamp;
    public List<String> packageNames;
    public HashMap<String, Boolean> flags;
    public HashMap<String, String> labels;
    public String timeText;
    public String title;

    public HistoryEntry(ActionHistoryFragment owner, int id, ActionType type, String s, long time,
            List pkgs,
            HashMap flags, HashMap labels) {
        this.fragment = owner;
        this.id = id;
        this.action = type;
        this.state = s;
        this.timestamp = time;
        this.packageNames = pkgs;
        this.flags = flags;
        this.labels = labels;

        // Computed at load time, so the relative time reflects when the list was loaded, not when
        // a row is drawn.
        timeText = fragment.formatTime(timestamp);
        // Every underscore becomes a space; for example, a type name A_B becomes the title "A B".
        title = action.toString().replaceAll("_", " ");
    }
}
