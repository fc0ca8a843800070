/*
 * Per-app restore listener whose results all land on the shared counters of the CloudSyncManager
 * behind its RestoreThread. The last app to report closes the progress notification, shows the
 * completion message and notifies completion.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

/**
 * Counts finished restores on the manager. Failures and cancellations also advance the count, so
 * the restore still reaches its end.
 */
class RestoreListener implements CloudAppListener {

    final RestoreThread thread;
    private final List apps;

    RestoreListener(RestoreThread thread, List apps) {
      this.thread = thread;
      this.apps = apps;
    }

    @Override
    public void onAppComplete(CloudApp app) {
      CloudSyncManager manager = thread.manager;
      manager.done++;
      // With 3 apps, the first report makes done 1 and shows apps[1] at 1 of 3; the third report
      // makes done 3 and ends the run.
      if (manager.done >= apps.size()) {
        manager.progress.cancel();
        String s = manager.context.getString(ResourceIds.nt_restore_from_cloud_complete,
            manager.context.getString(ResourceIds.google_drive));
        manager.progress.showMessage(s, manager.context
            .getString(ResourceIds.nt_restore_complete), manager.context
            .getString(ResourceIds.nt_click_to_dismiss));

        manager.notifyCompletion();
      } else {
        // Names the app at index done, which is the next one in list order.
        String appName = ((CloudApp) apps.get(manager.done)).appName;
        manager.progress.updateProgress(appName, manager.total, manager.done);
      }
    }

    @Override
    public void onAppStart(CloudApp app) {
    }

    @Override
    public void onAppFailed(CloudApp app) {
      onAppComplete(app);
    }

    @Override
    public void onAppCancelled(CloudApp app) {
      onAppComplete(app);
    }

  }
