/*
 * Posted by the fetcher before any cache lookup or decoding, so onLoadStarted reaches the listener
 * on the Handler's thread ahead of the result callback.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;

class LoadStartedRunnable implements Runnable {

    final AsyncIconFetcher owner;
    private final IconListener listener;
    private final ApplicationInfo appInfo;

    LoadStartedRunnable(AsyncIconFetcher owner, IconListener listener, ApplicationInfo appInfo) {
        this.owner = owner;
        this.listener = listener;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        listener.onLoadStarted(appInfo);
    }

}
