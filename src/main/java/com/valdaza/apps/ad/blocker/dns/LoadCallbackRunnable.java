/*
 * Runs on the manager's handler to call onLoaded on the listener of the loader's manager.
 */
package com.valdaza.apps.ad.blocker.dns;

class LoadCallbackRunnable implements Runnable {
  final LoaderRunnable owner;

  LoadCallbackRunnable(LoaderRunnable l) {
    owner = l;
  }

  @Override
  public void run() {
    owner.owner.listener.onLoaded();
  }
}
