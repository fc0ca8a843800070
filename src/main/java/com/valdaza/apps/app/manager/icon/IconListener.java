package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * Icon callbacks, posted to the Handler of the loading
 * {@link AsyncIconFetcher}.
 */
public interface IconListener {

    /**
     * Posted before any lookup, so it precedes the other callbacks.
     */
    public void onLoadStarted(ApplicationInfo appInfo);
    
    public void onIconLoaded(ApplicationInfo appInfo, Drawable icon);

    /**
     * Also called with a null appInfo.
     */
    public void onDefaultIcon(ApplicationInfo appInfo, Drawable icon);
}
