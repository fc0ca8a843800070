/*
 * Receives the package statistics on the binder thread and posts a StatsDelivery to
 * PackageSizeLoader's static handler, so the result is handled on that thread.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class StatsObserver extends IPackageStatsObserver.Stub {
	StatsObserver(final PackageSizeLoader	outer) {
		this.outer = outer;
	}
	
	@Override
	public void onGetStatsCompleted(final PackageStats stats,
			final boolean succeeded) {
		outer.handler.post(new StatsDelivery(this, succeeded, stats));
	}

	final PackageSizeLoader	outer;
}
