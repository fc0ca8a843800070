/*
 * Loads and sorts the installed packages on a background thread, then posts PathChangeListener to
 * the activity's handler to build the grid adapter.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Looper;

import java.util.Collections;

class PackageLoader extends Thread {
    final TestAppDetailsActivity activity;

    PackageLoader(TestAppDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        activity.packages = activity.packageManager.getInstalledPackages(0);
        // The sort also fills the label cache through FileInfoCache.
        Collections.sort(activity.packages, new FileInfoCache(this));
        TestAppDetailsActivity.handler.post(new PathChangeListener(this));
    }
}
