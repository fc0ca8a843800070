/*
 * Loads app icons and reports each stage to an IconListener through a Handler, so callbacks run on
 * the Handler's thread. loadIcon posts a start event, checks the shared icon cache by package
 * name, otherwise decodes via the package manager and caches the result, and falls back to the
 * default icon. startLoading runs it on a new thread.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.valdaza.apps.DrawableResources;

public class AsyncIconFetcher {

    private PackageManager packageManager;

    private Handler handler;

    private boolean cacheEnabled;

    private Resources resources;

    /**
     * Package-visible so DefaultIconRunnable can read it when reporting a fallback.
     */
    Drawable defaultIcon;

    public AsyncIconFetcher(Context context, Handler handler) {
        defaultIcon = context.getResources().getDrawable(
                DrawableResources.sym_def_app_icon);
        packageManager = context.getPackageManager();
        this.handler = handler;
        this.cacheEnabled = true;
        this.resources = context.getResources();
    }

    /**
     * Each post helper skips a null listener, so loadIcon can be called with no listener just to
     * get the drawable.
     */
    private void postDefaultIcon(IconListener listener, ApplicationInfo appInfo) {
        if (listener != null) {
            handler.post(new DefaultIconRunnable(this, listener, appInfo));
        }
    }

    private void postIcon(IconListener listener, ApplicationInfo appInfo,
            Drawable icon) {
        if (listener != null) {
            handler.post(new IconLoadedRunnable(this, listener, appInfo, icon));
        }
    }

    private void postLoadStarted(IconListener listener, ApplicationInfo appInfo) {
        if (listener != null) {
            handler.post(new LoadStartedRunnable(this, listener, appInfo));
        }
    }

    public void startLoading(ApplicationInfo appInfo, IconListener listener) {
        new IconLoadThread(this, appInfo, listener).start();
    }

    /**
     * Returns the drawable as well as posting it; a null appInfo yields the default icon without
     * touching the cache.
     */
    public Drawable loadIcon(ApplicationInfo appInfo, IconListener listener) {
        postLoadStarted(listener, appInfo);
        Drawable icon = null;

        if (appInfo == null) {
            postDefaultIcon(listener, appInfo);
            icon = defaultIcon;
            return icon;
        }

        if (cacheEnabled) {
            icon = IconLoader.iconCache.getDrawable(resources,
                    appInfo.packageName);
        }

        if (icon == null) {
            icon = IconDecoder.decode(resources, packageManager, appInfo);

            if (icon == null) {
                postDefaultIcon(listener, appInfo);
                icon = defaultIcon;
                return icon;
            } else {
                // Only successful decodes are cached, so a package that failed is decoded again on
                // the next call.
                if (cacheEnabled) {
                    IconLoader.iconCache.putDrawable(appInfo.packageName, icon);
                }
            }
        }

        postIcon(listener, appInfo, icon);
        return icon;
    }

}
