/*
 * Runnable that hands one processed CloudApp to a CloudOperationListener's onAppDone, so the call
 * can be posted to run on another thread.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class DoneRunnable implements Runnable {
  final DriveBackupManager owner;

  private final CloudOperationListener listener;
  private final CloudApp app;

  DoneRunnable(DriveBackupManager owner, CloudOperationListener listener,
      CloudApp app) {
    super();
    this.owner = owner;
    this.listener = listener;
    this.app = app;
  }

  @Override
  public void run() {
    listener.onAppDone(app);
  }
}
