/*
 * Runs one app backup on its own thread. It passes the shared cache setting and the owner's
 * overwrite flag to the backup manager and uses DismissOnlyListener so the dialog closes when the
 * backup completes.
 */
package com.valdaza.apps.app.manager.cloud;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.batch2.DriveBackupManager;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ConfigurableDialog;

final class DownloadThread extends Thread {

  private final DriveBackupManager listener;
  private final ConfigurableDialog dialog;
  private final AppInfo appInfo;
  final CloudBackupHandler owner;

  DownloadThread(CloudBackupHandler owner, DriveBackupManager listener, AppInfo appInfo,
      ConfigurableDialog dialog) {
    this.owner = owner;
    this.listener = listener;
    this.appInfo = appInfo;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Gives this worker thread a Looper, so code running here can create a Handler; without one,
    // creating a Handler on this thread throws.
    Looper.prepare();
    listener.backupAppWithOptions(appInfo, CloudAppHelper.cacheEnabled, owner.overwrite,
        new DismissOnlyListener(this, dialog));
  }

}
