/*
 * Worker thread that uploads each app through the manager's service, in list order, and advances
 * the progress notification after each call. At the end it shows an upload complete message and
 * notifies completion.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class UploadThread extends Thread {
    final CloudSyncManager manager;
    private final List apps;
    private final PackageManager packageManager;

    UploadThread(CloudSyncManager manager, List apps, PackageManager packageManager) {
      super();
      this.manager = manager;
      this.apps = apps;
      this.packageManager = packageManager;
    }

    @Override
    public void run() {
      // Gives this worker thread a Looper, so code on it that needs one, such as creating a
      // Handler, can run.
      Looper.prepare();
      for (int i = 0; i < apps.size(); i++) {
        AppInfo app = (AppInfo) apps.get(i);
        manager.service.uploadApp(app, new UploadListener(this));
        int next = i + 1;
        // Clamped so the last pass labels the final app: with 2 apps, i=1 shows apps[1] at 2 of 2.
        if (next >= apps.size())
          next = apps.size() - 1;

        AppInfo nextApp = (AppInfo) apps.get(next);

        manager.progress.updateProgress(nextApp.getLabelOrLoad(packageManager),
            apps.size(), i + 1);
      }

      manager.progress.cancel();
      manager.progress.showMessage(manager.context.getString(
          ResourceIds.nt_upload_from_cloud_complete,
              manager.context.getString(ResourceIds.google_drive)),
              manager.context.getString(ResourceIds.nt_upload_complete),
              manager.context.getString(ResourceIds.nt_click_to_dismiss));
      manager.notifyCompletion();
    }
  }
