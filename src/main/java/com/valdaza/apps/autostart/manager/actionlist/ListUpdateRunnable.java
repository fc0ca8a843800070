/*
 * Runs on the handler's thread after the package loader finishes. It picks which loaded entries to
 * show, updates the empty state and the adapter, and starts a background reload on the first pass
 * only.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.autostart.manager.model.AppInfo2;

import java.util.ArrayList;
import java.util.List;

class ListUpdateRunnable implements Runnable {
    ListUpdateRunnable(PackageLoaderThread $packageLoaderThread) {
        super();
        this.owner = $packageLoaderThread;
    }

    final PackageLoaderThread owner;

    @Override // java.lang.Runnable
    public void run() {
        List<AppInfo2> displayedEntries = new ArrayList<AppInfo2>();
        // With the flag on, every entry is shown. With it off, entries whose isSystem is true are
        // dropped. Either way the order of allEntries is kept.
        if (this.owner.owner.showSystemApps) {
            displayedEntries.addAll(this.owner.owner.allEntries);
        } else {
            for (AppInfo2 entry : this.owner.owner.allEntries) {
                if (!entry.isSystem()) {
                    displayedEntries.add(entry);
                }
            }
        }
        // The empty message depends on the filtered list, so a list holding only system apps shows
        // as empty while system apps are hidden.
        this.owner.owner.setEmptyState(displayedEntries.isEmpty(),
                this.owner.owner.context2.getString(ResourceIds.tv_no_receivers));
        this.owner.owner.adapter.setItems(displayedEntries);
        this.owner.owner.adapter.setItemListener(this.owner.owner.itemListener);
        this.owner.owner.listView.setAdapter(this.owner.owner.adapter);
        // loading lets reloadInBackground start only once. It is also the condition that keeps
        // ProcessPollerThread's loop running, so setting it true here keeps that loop alive.
        if (!this.owner.owner.loading) {
            this.owner.owner.reloadInBackground();
            this.owner.owner.loading = true;
        }
    }
}
