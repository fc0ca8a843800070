/*
 * Wraps a transfer callback's onComplete in a Runnable so that completion can be posted for
 * another thread to run, for example through a Handler.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;

final class DismissRunnable implements Runnable {

  private final TransferCallback l;
  private final AppInfo appInfo;
  private final boolean important;

  DismissRunnable(TransferCallback l, AppInfo appInfo, boolean important) {
    this.l = l;
    this.appInfo = appInfo;
    this.important = important;
  }

  @Override
  public void run() {
    l.onComplete();
  }

}
