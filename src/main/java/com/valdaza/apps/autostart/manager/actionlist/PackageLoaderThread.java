/*
 * Background thread that fills the view's allEntries. With no query, it loads every app that has
 * receivers, but only if the filteredEntries cache is empty, and copies that cache. With a query,
 * it narrows the cache by action name, or asks the system for that action when the cache is empty.
 * The result goes to the handler as a ListUpdateRunnable. Any exception goes as an
 * ErrorReportRunnable.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

class PackageLoaderThread extends Thread {
    PackageLoaderThread(AutoStartManagerView $autoStartManagerView) {
        super();
        this.owner = $autoStartManagerView;
    }

    final AutoStartManagerView owner;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Prepares a Looper so that code on this thread which needs one can create handlers; the
        // loop itself is not started here.
        Looper.prepare();
        try {
            this.owner.saveLastQuery(this.owner.query);
            if (TextUtils.isEmpty(this.owner.query)) {
                if (this.owner.filteredEntries == null || this.owner.filteredEntries.isEmpty()) {
                    this.owner.filteredEntries = this.owner.dialogManager.loadApps();
                }
                // A new list is used rather than the cache itself, so later changes to allEntries
                // leave filteredEntries intact.
                this.owner.allEntries = new ArrayList<>();
                this.owner.allEntries.clear();
                this.owner.allEntries.addAll(this.owner.filteredEntries);
            } else {
                // A cached list is filtered in memory without new package lookups. Only an empty
                // or null cache triggers a system query for the action.
                if (this.owner.filteredEntries != null && !this.owner.filteredEntries.isEmpty()) {
                    this.owner.allEntries = this.owner.dialogManager.filterAppsByAction(this.owner.filteredEntries,
                            this.owner.query);
                } else {
                    this.owner.allEntries = this.owner.dialogManager.loadAppsForAction(this.owner.query);
                }
            }
            AutoStartManagerView.handler.post(new ListUpdateRunnable(this));
        } catch (Exception e) {
            Log.e("ActionList", "Error loading packages", e);
            AutoStartManagerView.handler.post(new ErrorReportRunnable(this, e));
        }
    }
}
