/*
 * Sets the app info activity's action bar icon when an icon load ends. The loaded icon and the
 * default icon are applied the same way, and the start of a load needs no action.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.icon.IconListener;

class AppInfoCallback implements IconListener {
    final AppInfoActivity activity;

    AppInfoCallback(AppInfoActivity activity) {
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
