/*
 * Drives the app list activity's progress bar while apps load: it is shown on start, advanced for
 * each app, and hidden at the end after the manager leaves its loading state.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class AppListLoadCallback implements AppLoadListener {
    final AppListActivity activity;

    AppListLoadCallback(AppListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStarted() {
        activity.setSupportProgressBarVisibility(true);
    }
    @Override
    public void onTotalCount(int i) {}
    @Override
    public void onAppLoaded(AppInfo info, int i) {
        // Progress is the index times 100, so i = 3 sets progress to 300.
        activity.setSupportProgress(i * 100);
    }
    @Override
    public void onLoadFinished(List<AppInfo> list) {
        activity.manager.setLoading(false);
        activity.setSupportProgressBarVisibility(false);
    }
}
