/*
 * Does startup work on a background thread: it stores the cached root check result in the static
 * isActive flag, then installs the bundled binaries.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Looper;

import com.valdaza.apps.app.manager.support.AssetInstaller;
import com.valdaza.apps.root.RootUtils;

class AppManagerStartupTask extends Thread {
    final AppManagerActivity activity;

    AppManagerStartupTask(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prepares a looper so that code needing one on this thread can run.
        Looper.prepare();
        AppManagerActivity.isActive = RootUtils.checkRootCached(activity);
        AssetInstaller installer = new AssetInstaller(activity);
        installer.installBinaries();
    }
}
