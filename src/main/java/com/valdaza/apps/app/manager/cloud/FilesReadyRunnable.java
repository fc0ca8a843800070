/*
 * Bundles a transfer callback with an app and its file array so that a batch-ready notice can be
 * handed to another thread as a Runnable.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

final class FilesReadyRunnable implements Runnable {

  private final TransferCallback l;
  private final AppInfo appInfo;
  private final File[] files;

  FilesReadyRunnable(TransferCallback l, AppInfo appInfo, File[] files) {
    this.l = l;
    this.appInfo = appInfo;
    this.files = files;
  }

  @Override
  public void run() {
    // Intentionally does nothing.
  }

}
