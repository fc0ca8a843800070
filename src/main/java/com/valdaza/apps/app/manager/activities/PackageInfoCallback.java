/*
 * Sets the app info activity's action bar icon when an icon load ends, applying the loaded icon
 * and the default icon alike; the start of a load needs no action.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.icon.IconListener;

class PackageInfoCallback implements IconListener {
    final AppInfoActivity activity;

    PackageInfoCallback(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(ApplicationInfo info) {}

    @Override
    public void onIconLoaded(ApplicationInfo info, Drawable icon) {
        this.activity.getSupportActionBar().setIcon(icon);
    }

    @Override
    public void onDefaultIcon(ApplicationInfo info, Drawable icon) {
        this.activity.getSupportActionBar().setIcon(icon);
    }
}
