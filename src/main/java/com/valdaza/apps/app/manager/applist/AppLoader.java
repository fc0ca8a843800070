/*
 * Fetches an app list on a worker thread and hands it to the owning AppListView. run prepares a
 * Looper and calls loadApps, which reads the list from the owner's appCache for the given source
 * and sort order. It then posts postTask, the ShowLoadedApps built in the constructor, to the
 * shared handler. When computeSizes is set, per-app info is loaded afterwards on the worker
 * thread, so the list can appear before that info is filled in.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

public class AppLoader implements Runnable {
    final AppListView owner;
    protected AppLoadListener source;

    protected int sortOrder;

    public AppLoader(AppListView owner, AppLoadListener appSource,
                     int sortOrder) {
        this.owner = owner;
        postTask = new ShowLoadedApps(this);
        source = appSource;
        this.sortOrder = sortOrder;
    }

    protected List<AppInfo> apps;

    protected boolean computeSizes;

    public AppLoader setComputeSizes(boolean flag) {
        computeSizes = flag;
        return this;
    }

    protected void loadApps() {
        apps = owner.appCache.getApps(source, sortOrder);

        AppListView.handler.post(postTask);

        if (computeSizes) {
            for (AppInfo app : apps) {
                app.loadInfo(owner.getResources(), owner.getPackageManager());
                if (app.isInstalled(owner.packageManager)) {
                    app.loadInstalledInfo(owner.getResources(), owner.getPackageManager());
                }
            }
        }
    }

    protected Runnable postTask;

    @Override
    public void run() {
        Looper.prepare();
        loadApps();
    }
}
