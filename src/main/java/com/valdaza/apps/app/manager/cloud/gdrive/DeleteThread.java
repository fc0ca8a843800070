/*
 * Worker thread that deletes each app's backup through the manager's service, in list order, and
 * updates the progress notification after each one. It then replaces the notification with a
 * completion message and notifies completion.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class DeleteThread extends java.lang.Thread {
    final CloudSyncManager manager;
    private final List apps;

    DeleteThread(CloudSyncManager manager, List apps) {
      super();
      this.manager = manager;
      this.apps = apps;
    }

    @Override
    public void run() {
      Looper.prepare();
      for (int i = 0; i < apps.size(); ++i) {
        CloudApp app = (CloudApp) apps.get(i);
        manager.service.deleteApp(app);

        int next = i + 1;
        // The label names the next app. On the last pass the index is clamped, so with 3 apps, i=2
        // shows apps[2] at 3 of 3.
        if (next >= apps.size())
          next = apps.size() - 1;

        CloudApp nextApp = (CloudApp) apps.get(next);

        manager.progress.updateProgress(nextApp.appName, apps.size(), i + 1);
      }
      manager.progress.cancel();
      manager.progress.showMessage(manager.context.getString(
          ResourceIds.nt_delete_on_gdrive, apps.size()),
              manager.context.getString(ResourceIds.nt_delete_complete),
              manager.context.getString(ResourceIds.nt_click_to_dismiss));

      manager.notifyCompletion();
    }
  }
