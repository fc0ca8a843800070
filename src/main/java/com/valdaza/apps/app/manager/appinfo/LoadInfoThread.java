/*
 * A worker thread that loads and sorts the host's requested permissions. It then posts a
 * PostRefreshRunnable so the permission list is drawn through AppInfoView's shared handler.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.os.Looper;

import com.valdaza.apps.app.manager.filter.PermissionUtils;

/*package*/
class LoadInfoThread extends Thread {
  /*package*/ final AppInfoView host;

  /*package*/ LoadInfoThread(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Prepares a Looper for this worker thread before the PackageManager work runs.
    Looper.prepare();
    host.permissions = PermissionUtils.getRequestedPermissions(
        host.getPackageManager(),
        host.packageInfo);
    // The unsorted list is replaced in place, so host.permissions ends up holding the sorted
    // result.
    host.permissions = PermissionUtils.sortPermissions(host.getPackageManager(), host.permissions);
    // Drawing is handed to the handler, so showPermissions runs on the handler's thread rather
    // than this worker.
    AppInfoView.handler.post(new PostRefreshRunnable(LoadInfoThread.this));
  }
}
