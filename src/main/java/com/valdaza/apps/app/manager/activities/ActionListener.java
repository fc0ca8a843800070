/*
 * Loads one installed package's icon on a background thread, stores it in the activity's shared
 * infoMap under "icon::" plus the package name, and then posts an IconSetter to the activity's
 * handler to put it on the view.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

class ActionListener extends Thread {
    final ExitListener adapter;
    private final PackageInfo info;
    private final ImageView view;

    ActionListener(ExitListener adapter, PackageInfo info, ImageView view) {
        this.adapter = adapter;
        this.info = info;
        this.view = view;
    }

    @Override
    public void run() {
        Looper.prepare();
        String iconCacheKey = "icon::" + info.packageName;
        Drawable drawableIcon = info.applicationInfo.loadIcon(adapter.activity.packageManager);
        // The icon is cached before it is posted, so a later getView for this package takes the
        // cached branch instead of starting another thread.
        adapter.activity.infoMap.put(iconCacheKey, drawableIcon);
        TestAppDetailsActivity.handler.post(new IconSetter(this, view, drawableIcon));
    }
}
