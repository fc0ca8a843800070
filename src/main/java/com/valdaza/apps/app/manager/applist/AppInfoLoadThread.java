package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.filter.AppListLoader;

/**
 * Loads the installed apps in the background, then finishes renaming the
 * group through {@link AppInfoLoadCallback}.
 */
class AppInfoLoadThread extends Thread {
    final AppGroupManager owner;
    private final String groupName;
    private final String newName;

    AppInfoLoadThread(AppGroupManager owner, String groupName,
        String newName) {
      super();
      this.owner = owner;
      this.groupName = groupName;
      this.newName = newName;
    }

    @Override
    public void run() {
      // Prepares a looper because the async loader is started from this worker thread.
      Looper.prepare();
      new AppListLoader(owner.context).loadInstalledAppsAsync(
          new AppInfoLoadCallback(this, groupName, newName));
    }
  }
