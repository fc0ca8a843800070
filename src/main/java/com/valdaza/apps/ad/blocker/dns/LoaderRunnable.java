/*
 * Background loading job that notifies the listener, parses the hosts file into the manager's
 * info, then posts the refresh task that displays it.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.os.Looper;

class LoaderRunnable implements Runnable {
  final AdBlockerManager owner;

  LoaderRunnable(AdBlockerManager a) {
    owner = a;
  }

  @Override
  public void run() {
    // Looper.prepare throws if the running thread already has a looper.
    Looper.prepare();
    // onLoaded is posted before parsing, so it may run before hostsInfo changes.
    if (owner.listener != null) {
      AdBlockerManager.handler.post(new LoadCallbackRunnable(this));
    }
    owner.hostsInfo = owner.parseHostsFile(owner.hostsPath);
    AdBlockerManager.handler.post(owner.refreshTask);
  }
}
