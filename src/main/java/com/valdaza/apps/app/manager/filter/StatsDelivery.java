/*
 * Runs with the stats from a system size query and forwards them to the owner's callback when they
 * are usable; otherwise it falls back to calculating the sizes by hand.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageStats;

class StatsDelivery implements Runnable {
    private final boolean sizeKnown;
    private final PackageStats stats;
    final StatsObserver owner;

    StatsDelivery(StatsObserver observer, boolean sizeKnown, PackageStats stats) {
        super();
        this.owner = observer;
        this.sizeKnown = sizeKnown;
        this.stats = stats;
    }

    @Override
    public void run() {
        // Stats count as usable only when the query succeeded and the code size is nonzero, so
        // sizeKnown true with codeSize 0 still leads to startCalculation.
        if (this.sizeKnown && this.stats.codeSize != 0L) {
            if (this.owner.outer.callback != null) {
                this.owner.outer.callback.onStatsLoaded(this.owner.outer.applicationInfo, this.stats, this.sizeKnown);
            }
        } else {
            // No usable stats from the system, so compute them manually
            this.owner.outer.startCalculation();
        }

    }
}
