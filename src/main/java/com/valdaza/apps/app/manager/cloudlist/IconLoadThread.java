/*
 * Loads an app icon off the UI thread and posts the drawable to AppListAdapter.mainHandler inside
 * an IconLoadedRunnable. That runnable sets the icon only if the holder still shows the app
 * captured here.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.valdaza.apps.app.manager.types.AppInfo;

class IconLoadThread extends Thread {

    private final boolean frozen;

    private final PackageManager packageManager;

    final AppViewHolder holder;

    // The app the holder showed when the load started.
    final AppInfo app;

    IconLoadThread(AppViewHolder holder, boolean frozen, PackageManager packageManager) {
        this.holder = holder;
        // Captured at start because the holder may be rebound to another app before the load ends.
        this.app = holder.app;
        this.frozen = frozen;
        this.packageManager = packageManager;
    }

    @Override
    public void run() {
        // Gives this worker thread its own Looper before the load calls run.
        Looper.prepare();

        Resources resources = holder.adapter.context.getResources();
        // The frozen flag selects which icon to load, matching the choice made in bindIcon.
        Drawable drawable = frozen ? app.getFrozenIconOrLoad(resources, packageManager) :
                app.getIconOrLoadRes(resources, packageManager);

        AppListAdapter.mainHandler.post(new IconLoadedRunnable(this, drawable));
    }
}
