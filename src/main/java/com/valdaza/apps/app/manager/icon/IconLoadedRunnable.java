/*
 * Carries a loaded icon and its app info into a Handler post, so onIconLoaded runs on the
 * Handler's thread rather than the loading thread.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

class IconLoadedRunnable implements Runnable {

    final AsyncIconFetcher owner;
    private final IconListener listener;
    private final Drawable icon;
    private final ApplicationInfo appInfo;

    IconLoadedRunnable(AsyncIconFetcher owner, IconListener listener,
            ApplicationInfo appInfo, Drawable icon) {
        this.owner = owner;
        this.listener = listener;
        this.appInfo = appInfo;
        this.icon = icon;
    }

    @Override
    public void run() {
        listener.onIconLoaded(appInfo, icon);
    }

}
