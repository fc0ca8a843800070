/*
 * Worker thread that runs one AsyncIconFetcher.loadIcon call; results reach the listener through
 * the fetcher's Handler posts.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

class IconLoadThread extends Thread {

    final AsyncIconFetcher owner;
    private final ApplicationInfo appInfo;
    private final IconListener listener;

    IconLoadThread(AsyncIconFetcher owner, ApplicationInfo appInfo, IconListener listener) {
        super();
        this.owner = owner;
        this.appInfo = appInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Attaches a Looper to this worker thread before the icon is loaded.
        Looper.prepare();
        owner.loadIcon(appInfo, listener);
    }

}
