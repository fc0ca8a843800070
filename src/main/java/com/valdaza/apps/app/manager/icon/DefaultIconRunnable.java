/*
 * Delivers the fallback icon to a listener when posted to the Handler, reading the fetcher's
 * default icon at run time rather than storing it.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;

class DefaultIconRunnable implements Runnable {

    final AsyncIconFetcher owner;
    private final IconListener listener;
    private final ApplicationInfo appInfo;

    DefaultIconRunnable(AsyncIconFetcher owner, IconListener listener, ApplicationInfo appInfo) {
        this.owner = owner;
        this.listener = listener;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        listener.onDefaultIcon(appInfo, owner.defaultIcon);
    }

}
