/*
 * Worker thread that starts a restore for every app through the manager's service, in list order,
 * and leaves progress and completion to RestoreListener.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class RestoreThread extends Thread {
    final CloudSyncManager manager;
    private final List apps;

    RestoreThread(CloudSyncManager manager, List apps) {
      super();
      this.manager = manager;
      this.apps = apps;
    }

    @Override
    public void run() {
      Looper.prepare();
      for (int i = 0; i < apps.size(); i++) {
        CloudApp app = (CloudApp) apps.get(i);
        // Each call gets its own listener, yet all of them count on manager.done.
        manager.service.restoreApp(app, new RestoreListener(this, apps));
      }
    }
  }
