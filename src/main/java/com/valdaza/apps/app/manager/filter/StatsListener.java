/*
 * Callback that receives an application's package sizes and a flag telling whether they were
 * obtained.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageStats;

public interface StatsListener {
    void onStatsLoaded(ApplicationInfo applicationInfo, PackageStats stats, boolean succeeded);
}
