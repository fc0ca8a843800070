/*
 * Delivers the stats measured by a SizeLoader to the owning loader's callback, if one is set, on
 * the thread that runs it.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageStats;

class StatsPoster implements Runnable {
    private final PackageStats stats;
    final SizeLoader owner;

    StatsPoster(SizeLoader sizeLoader, PackageStats stats) {
        super();
        this.owner = sizeLoader;
        this.stats = stats;
    }

    @Override
    public void run() {
        if (this.owner.owner.callback != null) {
            // The flag passed on only tells whether applicationInfo is non-null, not whether
            // measuring worked.
            boolean hasAppInfo = this.owner.owner.applicationInfo != null;
            this.owner.owner.callback.onStatsLoaded(this.owner.owner.applicationInfo, this.stats, hasAppInfo);
        }

    }
}
