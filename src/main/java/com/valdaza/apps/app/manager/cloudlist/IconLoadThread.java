package com.valdaza.apps.app.manager.cloudlist;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

/**
 * Loads one row's icon off the UI thread and posts the drawable back through
 * AppListAdapter.mainHandler.
 */
class IconLoadThread extends Thread {

    private final boolean frozen;

    private final PackageManager packageManager;

    final AppViewHolder holder;

    IconLoadThread(AppViewHolder holder, boolean frozen, PackageManager packageManager) {
        this.holder = holder;
        this.frozen = frozen;
        this.packageManager = packageManager;
    }

    @Override
    public void run() {
        Looper.prepare();

        Resources resources = holder.adapter.context.getResources();
        Drawable drawable = frozen ? holder.app.getFrozenIconOrLoad(resources, packageManager) :
                holder.app.getIconOrLoadRes(resources, packageManager);

        AppListAdapter.mainHandler.post(new IconLoadedRunnable(this, drawable));
    }
}
