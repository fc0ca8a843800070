/*
 * Starts Google Drive restore, delete and upload runs for lists of apps. Each public method shows
 * a progress notification named after the first app and then starts a worker thread. The threads
 * work through the shared service, progress and context fields. When a run ends, notifyCompletion
 * posts the optional CompletionCallback to the static handler. Only restore resets total and done,
 * which its listeners use to count finished apps.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.gdrive.DriveManager;

import java.util.List;

public class CloudSyncManager {
  /**
   * A no-argument Handler binds to the Looper of the thread that initializes this class, so
   * completion callbacks run on that thread.
   */
  private static final Handler handler = new Handler();

  private DriveManager driveSettings;

  DriveBackupManager service;
  ProgressNotifier progress;
  Context context;
  int total, done;
  CompletionCallback completionCallback;

public CloudSyncManager(Context context) {
    progress = new ProgressNotifier(context);
    progress.setDefaultIcon(DrawableResources.gdrive);
    driveSettings = new DriveManager(context).init(false);
    service = new DriveBackupManager(context, driveSettings);
    this.context = context;
  }

  final void notifyCompletion() {
    if (completionCallback != null) {
      handler.post(new CompletionNotifier(this));
    }
  }

  public CloudSyncManager setCompletionCallback(
      CompletionCallback callback) {
    completionCallback = callback;
    return this;
  }

  /**
   * The list must not be empty, here and in delete and upload, because the first app names the
   * initial progress line.
   */
  public void restore(List<CloudApp> apps) {
    progress.showProgress(context.getString(ResourceIds.nt_restoring_from_gdrive), apps
        .get(0).appName, apps.size(), 0);

    done = 0;
    total = apps.size();

    new RestoreThread(this, apps).start();
  }

  public void delete(List<CloudApp> apps) {
    progress.showProgress(context.getString(
        ResourceIds.nt_deleting_backups_on_cloud_service,
            context.getString(ResourceIds.google_drive)), apps.get(0).appName, apps.size(), 0);

    new DeleteThread(this, apps).start();
  }

  public void upload(final List<AppInfo> apps) {
    PackageManager pm = context.getPackageManager();
    progress.showProgress(context.getString(ResourceIds.nt_uploading_apps_to_cloud_service,
        context.getString(ResourceIds.google_drive)), apps.get(0).getLabelOrLoad(pm),
        apps.size(), 0);

    new UploadThread(this, apps, pm).start();
  }
}
